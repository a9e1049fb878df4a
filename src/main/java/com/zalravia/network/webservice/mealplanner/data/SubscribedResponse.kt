/*
 * Response body carrying a single subscription flag.
 */
package com.zalravia.network.webservice.mealplanner.data

data class SubscribedResponse(
    val isSubscribed: Boolean
)
