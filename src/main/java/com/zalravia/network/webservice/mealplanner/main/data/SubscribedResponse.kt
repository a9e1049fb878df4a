/*
 * Holds the single flag that getMealPlannerSubscribed parses from the response body with Gson.
 */
package com.zalravia.network.webservice.mealplanner.main.data

data class SubscribedResponse(
    val isSubscribed: Boolean
)
