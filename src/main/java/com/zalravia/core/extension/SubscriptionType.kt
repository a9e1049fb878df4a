package com.zalravia.core.extension

/** The kind of subscription a purchase replaces (callers only ask for TRIAL). */
enum class SubscriptionType {
    TRIAL,
}
