package unnamed

import android.app.Activity
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Subscriptions and entitlements, answered by the billing library (RevenueCat).
 */
interface SubscriptionRepository {
    /** Each active entitlement paired with its package, or with null when no package matches. */
    suspend fun fetchEntitlementsWithProduct(): Flow<List<Pair<EntitlementInfo, Package?>>>

    fun getOfferings(): Flow<Offerings?>

    fun cancelSubscription(entitlementInfo: EntitlementInfo?)

    fun startPurchase(
        activity: Activity,
        selectedPackage: Package,
        revenueCatUserSubscribeId: String,
        hasDiscount: Boolean,
    ): Flow<PurchaseState>

    /** The active entitlements, or null when the billing library answered with an error. */
    fun fetchEntitlements(): Flow<List<EntitlementInfo>?>

    fun hasAnyAccess(): Boolean

    fun hasFullAccess(): Boolean

    fun hasAi(): Boolean

    fun hasMealplanner(): Boolean

    /** Reads the logged-in user's active entitlements from the billing library. */
    suspend fun refreshSubscription()

    fun observeEntitlements(): StateFlow<List<String>>

    fun putStrings(strings: Map<String, String>)

    fun getStrings(): Map<String, String>

    fun clearStrings()

    fun syncCustomerInfo(customerInfo: CustomerInfo)

    fun updateEntitlements(entitlements: List<String>)

    fun logIn(userId: String, email: String)

    fun restorePurchase(revenueCatUserSubscribeId: String): Flow<PurchaseState>

    /** The customer's current info from the billing library, or null when it answered with an error. */
    fun observeCustomerInfo(): Flow<CustomerInfo?>

    /** True when the account bought anything before, active or not (the onboarding shows no paywall then). */
    suspend fun hasPurchaseHistory(): Boolean
}
