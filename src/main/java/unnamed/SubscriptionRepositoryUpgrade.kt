package unnamed

import android.app.Activity
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.purchaseWith
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map

/**
 * The first active entitlement, or null when there is none or the billing library erred.
 * Used by the manage-subscription and cancellation-discount view models.
 */
fun SubscriptionRepository.entitlementFlow(): Flow<EntitlementInfo?> = fetchEntitlements().map { it?.firstOrNull() }

/** Buys [pkg] in place of the subscription [oldProductId]; [status] is the caller's code (3 trial, 4 subscription). */
@Suppress("UNUSED_PARAMETER")
fun SubscriptionRepository.purchase(activity: Activity, pkg: Package, oldProductId: String, status: Int): Flow<PurchaseState> =
    callbackFlow {
        com.revenuecat.purchases.Purchases.sharedInstance.purchaseWith(
            pkg.buildPurchaseParams(activity).oldProductId(oldProductId).build(),
            onError = { error, _ -> trySend(PurchaseState.Error(error)) },
            onSuccess = { _, customerInfo -> trySend(PurchaseState.Success(customerInfo.entitlements.active.isNotEmpty())) },
        )
        awaitClose()
    }

/** Tracking category of an entitlement: its period type, marked when it is the active one. */
fun trackingCategory(entitlementInfo: EntitlementInfo, isActive: Boolean): String =
    (if (entitlementInfo.isTrial()) "trial" else "subscription") + if (isActive) " active" else ""

/** Tracking label of an entitlement: its product. */
fun trackingLabel(entitlementInfo: EntitlementInfo): String = entitlementInfo.productIdentifier
