/*
 * Handles a pending-purchases query result: it logs each purchase, passes the current hashed
 * tokens to the device cache, and then posts only the purchases that the cache does not already
 * hold, using the owner's purchases settings.
 */
package com.revenuecat.purchases

import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log
import com.revenuecat.purchases.models.StoreTransaction

internal class PendingPurchaseSyncCallback(
    private val appUserID: String,
    private val owner: PendingPurchaseQueueUpdate
) : (Map<String, StoreTransaction>) -> Unit {
    /**
     * Each key is the hash that is logged for a purchase, and each value is that purchase's
     * transaction.
     */
    override fun invoke(purchasesByHashedToken: Map<String, StoreTransaction>) {
        purchasesByHashedToken.forEach {
            log(LogIntent.DEBUG, String.format("Purchase of type %s with hash %s", it.value.type, it.key))
        }
        // This cache call runs before the cache is filtered below.
        owner.purchases.deviceCache.cleanPreviouslySentTokens(purchasesByHashedToken.keys)
        owner.purchases.postPurchases(
            owner.purchases.deviceCache.getActivePurchasesNotInCache(purchasesByHashedToken),
            owner.purchases.allowSharingPlayStoreAccount,
            owner.purchases.finishTransactions,
            appUserID
        )
    }
}
