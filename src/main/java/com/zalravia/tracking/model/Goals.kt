package com.zalravia.tracking.model

/**
 * The onboarding goals; value is the goal's key as the goals question lists it.
 */
enum class Goals(val value: String) {
    EAT_HEALTHIER("eat_healthier"),
    GET_INSPIRED("get_inspired"),
    PLAN_MEALS("plan_meals"),
    GET_KIDS_MEAL_IDEAS("get_kids_meal_ideas"),
    SAVE_MONEY("save_money"),
    SAVE_TIME("save_time"),
    LEARN_COOKING("learn_cooking"),
    FOLLOW_DIET("follow_diet"),
    OTHER("other");

    companion object {
        /**
         * Matches the goal's key, case-insensitively; a key no goal has (the goal the user typed) is OTHER.
         */
        fun fromValue(value: String): Goals =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: OTHER
    }
}
