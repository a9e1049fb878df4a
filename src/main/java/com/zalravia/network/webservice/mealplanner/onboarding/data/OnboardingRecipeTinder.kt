/*
 * Holds one onboarding recipe, with every field mutable and given an empty or zero default.
 */
package com.zalravia.network.webservice.mealplanner.onboarding.data

import androidx.annotation.Keep

@Keep
data class OnboardingRecipeTinder(
    var id: String = "",
    var rtype: String = "",
    var title: String = "",
    var cookingTime: Int = 0,
    var preparationTime: Int = 0,
    var imageUrl: String = "",
    var gdocs: String = "",
    var activeTags: List<String> = listOf()
)
