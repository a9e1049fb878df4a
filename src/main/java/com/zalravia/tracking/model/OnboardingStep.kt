/*
 * Five constants declared alphabetically; their ordinals follow that order.
 */
package com.zalravia.tracking.model

enum class OnboardingStep {
    EXCLUDE_INGREDIENTS,
    GOALS,
    NEWSLETTER,
    REMINDER,
    SERVINGS
}
