/*
 * Seven constants, four ending in _CANCEL_INTENT; none carries data.
 */
package com.zalravia.tracking.model

enum class SubscriptionLevel {
    AI_CANCEL_INTENT,
    FREE,
    PREMIUM,
    PREMIUM_CANCEL_INTENT,
    PRO_CANCEL_INTENT,
    TRIAL,
    TRIAL_CANCEL_INTENT
}
