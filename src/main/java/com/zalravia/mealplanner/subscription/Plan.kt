package com.zalravia.mealplanner.subscription

/**
 * Lookup matches label, not name: YEARLY's id is "ANNUAL", while "YEARLY" itself matches nothing.
 */
enum class Plan(val label: String) {
    MONTHLY("MONTHLY"),
    YEARLY("ANNUAL");

    companion object {
        // Unknown ids fall back to YEARLY
        fun fromId(id: String) = values().firstOrNull { it.label == id } ?: YEARLY
    }
}
