/*
 * Five constants declared alphabetically, so their ordinals follow the alphabet.
 */
package com.zalravia.tracking.model

enum class AppSecondaryTab {
    DAILY_RECIPES,
    DISCOVER,
    N_A,
    PLAN,
    WEEKLY_SPECIAL
}
