/*
 * Holds a single integer count read from a webservice response.
 */
package com.zalravia.network.webservice.mealplanneronboarding.data

data class CountResponse(
    val count: Int
)
