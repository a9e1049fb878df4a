package com.zalravia.core.extension

/** The kind of subscription a purchase replaces (written from its callers: only TRIAL is asked for). */
enum class SubscriptionType {
    TRIAL,
}
