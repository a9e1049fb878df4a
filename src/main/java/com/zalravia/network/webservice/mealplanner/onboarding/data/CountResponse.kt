/*
 * Wraps a single integer count for onboarding data responses.
 */
package com.zalravia.network.webservice.mealplanner.onboarding.data

internal data class CountResponse(val count: Int)
