/*
 * Three constants with no data, their ordinals in alphabetical order.
 */
package com.zalravia.tracking.model

enum class SubscriptionEvent {
    CANCELLED_FLOW_COMPLETED,
    STARTED,
    TRIAL_CONVERSION
}
