package unnamed

import kotlinx.coroutines.flow.first

/**
 * The subscription status of the logged-in customer, read from the billing library's active
 * entitlements: Success tells whether one is active; Error when the library answered with an error.
 * SubscriptionForceLoginViewModel checks it after a restore.
 */
suspend fun SubscriptionRepository.fetchSubscriptionStatus(): PurchaseState =
    fetchEntitlements().first()
        ?.let { PurchaseState.Success(it.isNotEmpty()) }
        ?: PurchaseState.Error(null)
