/*
 * Maps plan id strings to constants; YEARLY's id is "ANNUAL", and unmatched ids resolve to YEARLY.
 */
package com.zalravia.mealplanner.subscription.view.model

enum class Plan(val id: String) {
    MONTHLY("MONTHLY"),
    YEARLY("ANNUAL");

    companion object {

        fun fromId(id: String): Plan {
            values().forEach {
                if (it.id == id) return it
            }
            return YEARLY
        }

    }

}
