// Stand-in for RevenueCat's com.revenuecat.purchases.Purchases (purchases 8.10.0), written for this
// project: the rest of the RevenueCat library stays the real one, on the class path behind this class.
// No store and no RevenueCat server are reached. Billing answers unpaid: no active entitlement, empty
// offerings, every purchase refused. Only a test's own call (setActiveEntitlements) makes it paid; a
// test may also hand it the offerings a store would list (setOfferings), which buys nothing.
package com.revenuecat.purchases

import android.app.Activity
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import java.util.Date
import java.util.UUID
import org.json.JSONObject

/**
 * The members the app calls, with the JVM signatures of the real class, so the library's own
 * Kotlin helpers (getOfferingsWith, logInWith, purchaseWith, purchasePackageWith, logOutWith ...)
 * run against it.
 */
class Purchases private constructor() {

    @get:Synchronized
    var appUserID: String = anonymousId()
        private set

    @get:Synchronized @set:Synchronized
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null

    private val attributeMap = HashMap<String, String>()
    private var activeEntitlements: List<String> = emptyList()
    private var offerings = Offerings(null, emptyMap())

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    fun getOfferings(listener: ReceiveOfferingsCallback) {
        listener.onReceived(synchronized(this) { offerings })
    }

    fun logIn(newAppUserID: String, callback: LogInCallback? = null) {
        val created = synchronized(this) { (appUserID != newAppUserID).also { appUserID = newAppUserID } }
        callback?.onReceived(customerInfo(), created)
    }

    fun logOut(callback: ReceiveCustomerInfoCallback? = null) {
        synchronized(this) {
            appUserID = anonymousId()
            activeEntitlements = emptyList()
        }
        callback?.onReceived(customerInfo())
    }

    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    fun syncPurchases(listener: SyncPurchasesCallback? = null) {
        listener?.onSuccess(customerInfo())
    }

    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        callback.onError(noStore(), false)
    }

    fun purchasePackage(activity: Activity, packageToPurchase: Package, listener: PurchaseCallback) {
        listener.onError(noStore(), false)
    }

    fun setEmail(email: String?) = setAttribute("\$email", email)

    fun setAttributes(attributes: Map<String, String>) {
        synchronized(this) { attributeMap.putAll(attributes) }
    }

    /**
     * For tests only: the entitlements the customer holds from now on (for example "mealplanner",
     * "ai"), reported to the updated-customer-info listener as RevenueCat does after a purchase.
     */
    fun setActiveEntitlements(identifiers: List<String>) {
        synchronized(this) { activeEntitlements = identifiers.toList() }
        updatedCustomerInfoListener?.onReceived(customerInfo())
    }

    /**
     * For tests only: the offerings the store lists from now on (prices and packages to show); a
     * purchase of one is still refused.
     */
    fun setOfferings(offerings: Offerings) {
        synchronized(this) { this.offerings = offerings }
    }

    private fun setAttribute(key: String, value: String?) {
        synchronized(this) { if (value == null) attributeMap.remove(key) else attributeMap[key] = value }
    }

    private fun noStore() = PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "No store on this host")

    private fun customerInfo(): CustomerInfo {
        val (userId, active) = synchronized(this) { appUserID to activeEntitlements }
        val now = Date()
        val entitlements = active.associateWith { id ->
            EntitlementInfo(
                id, true, true, PeriodType.NORMAL, now, now, null, Store.PLAY_STORE, id, null, true, null, null,
                OwnershipType.PURCHASED, JSONObject()
            )
        }
        return CustomerInfo(
            EntitlementInfos(entitlements, VerificationResult.NOT_REQUESTED),
            emptyMap(), emptyMap(), now, 3, now, userId, null, null, JSONObject().put("subscriber", JSONObject().put("non_subscriptions", JSONObject()))
        )
    }

    companion object {
        @Volatile
        private var instance: Purchases? = null

        /** The one instance; this stand-in needs no configure call. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: synchronized(this) { instance ?: Purchases().also { instance = it } }

        private fun anonymousId() = "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")
    }
}
