package com.zalravia.billing.viewmodel

/**
 * This may return an empty string. purchaseFlow then falls back to the cached hash id.
 */
suspend fun restoreUserHashId(model: BillingViewModel): String {
    return model.userRepository.currentUser().hashId
}
