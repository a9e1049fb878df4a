package com.zalravia.core.data.model.mealplanner

/**
 * Matching is exact and case-sensitive; any other string, including an empty one, gives false.
 */
fun String.isFreeFoodPreference(): Boolean = this == "rt:omnivore"
        || this == "rt:diet_vegetarian"
        || this == "EVERYTHING"
        || this == "it:alcohol"
