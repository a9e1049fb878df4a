/*
 * Eight tab constants, declared alphabetically and carrying no data.
 */
package com.zalravia.tracking.model

enum class AppTab {
    FAVORITES,
    FOR_YOU,
    MEAL_PLAN,
    N_A,
    ONBOARDING,
    PROFILE,
    SHOPPING,
    TODAY
}
