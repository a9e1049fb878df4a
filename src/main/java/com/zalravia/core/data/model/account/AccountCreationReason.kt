/*
 * Lists the named reasons for which an account creation can be requested.
 */
package com.zalravia.core.data.model.account

enum class AccountCreationReason {
    CHAT,
    CREATE_COLLECTION,
    CREATE_RECIPE_NOTE,
    FORCE,
    FORCE_LOGIN,
    ONBOARDING,
    ONBOARDING_LOGIN,
    PROFILE,
    SHARE_SHOPPING_LIST,
}
