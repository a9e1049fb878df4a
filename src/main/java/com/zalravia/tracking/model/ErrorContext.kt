/*
 * Seven constants, six sharing the RC_ prefix; none carries data.
 */
package com.zalravia.tracking.model

enum class ErrorContext {
    CHAT,
    RC_LOGIN,
    RC_OFFERINGS,
    RC_PURCHASE,
    RC_RESTORE,
    RC_SUBSCRIPTION_STATUS,
    RC_UPGRADE
}
