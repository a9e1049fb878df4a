/*
 * Runs meal-planner subscription purchases and restores through the RevenueCat Purchases
 * singleton, and reports each outcome to a MealPlanSubscriptionCallback. startPurchase and
 * restoreSubscription first store the caller's callback in a shared field, then log in as the
 * given RevenueCat user id. The purchase or restore starts only after that login succeeds. The
 * result reported is whether the "mealplanner" entitlement is active. setMealPlannerSubscribed is
 * independent of these flows: it asks the webservice to mark the user subscribed and maps the
 * Boolean it gets back to onSubscribed or onFailure.
 */
package com.zalravia.mealplanner.subscription

import android.app.Activity
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealplannerSubscription
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.UpgradeInfo
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchasePackageWith
import unnamed.MealPlanSubscriptionCallback
import unnamed.MealPlannerSubscriptionDispatcher
import unnamed.SubscriptionCallback

class MealPlannerSubscriptionDispatcherImpl(
    private val mealPlannerSubscriptionApi: WebserviceMealplannerSubscription,
) : MealPlannerSubscriptionDispatcher {

    /**
     * Shared by both flows and replaced on each call. The anonymous callbacks read this field when
     * they fire, so if a second flow starts before the first finishes, both report to the newest
     * callback.
     */
    private lateinit var callback: MealPlanSubscriptionCallback

    override fun startPurchase(
        activity: Activity,
        selectedPackage: Package,
        revenueCatUserSubscribeId: String,
        mealPlanSubscriptionCallback: MealPlanSubscriptionCallback
    ) {
        // Must be assigned before logIn, because every nested callback below reads this field, not
        // the parameter.
        this.callback = mealPlanSubscriptionCallback
        // Nothing below waits for a result from this sync; login starts right after it.
        Purchases.sharedInstance.syncPurchases()
        Purchases.sharedInstance.logIn(revenueCatUserSubscribeId, object :
            LogInCallback {

            // A login failure ends the flow here, and no purchase is attempted.
            override fun onError(error: PurchasesError) {
                callback.onError(error)
            }

            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                // With at least one active subscription, the purchase goes through as an upgrade
                // from the first active subscription id, with UpgradeInfo given the value 1. With
                // none, a plain purchase is made.
                if (customerInfo.activeSubscriptions.isNotEmpty()) {
                    // The error lambda ignores userCancelled, so a user cancel is reported through
                    // onError like any other error. On success the result is true only when the
                    // "mealplanner" entitlement exists and is active. A missing entitlement gives
                    // false.
                    Purchases.sharedInstance.purchasePackageWith(
                        activity,
                        selectedPackage,
                        UpgradeInfo(customerInfo.activeSubscriptions.first(), 1),
                        { error: PurchasesError, userCancelled: Boolean ->
                            callback.onError(error)
                        },
                        { storeTransaction: StoreTransaction?, purchaserInfo: CustomerInfo ->
                            callback.onResult((purchaserInfo?.entitlements?.get("mealplanner")?.isActive == true))
                        })
                } else {
                    Purchases.sharedInstance.purchasePackageWith(
                        activity,
                        selectedPackage,
                        { error: PurchasesError, userCancelled: Boolean ->
                            callback.onError(error)
                        }, { _: StoreTransaction, purchaserInfo: CustomerInfo ->
                            callback.onResult((purchaserInfo?.entitlements?.get("mealplanner")?.isActive == true))
                        })
                }
            }
        })
    }

    override suspend fun setMealPlannerSubscribed(callback: SubscriptionCallback) {
        val success = mealPlannerSubscriptionApi.setMealPlannerSubscribed()
        // The two branches cover both Boolean values, so exactly one of onSubscribed or onFailure
        // is called.
        when {
            success -> callback.onSubscribed()
            !success -> callback.onFailure()
        }
    }

    override fun restoreSubscription(
        revenueCatUserSubscribeId: String,
        mealPlanSubscriptionCallback: MealPlanSubscriptionCallback
    ) {
        this.callback = mealPlanSubscriptionCallback
        Purchases.sharedInstance.logIn(revenueCatUserSubscribeId, object :
            LogInCallback {

            override fun onError(error: PurchasesError) {
                callback.onError(error)
            }

            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {
                // Restore runs only after login succeeds. A login error skips it and goes straight
                // to onError.
                Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {
                    override fun onError(error: PurchasesError) {
                        callback.onError(error)
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        // An absent "mealplanner" key gives null, which compares unequal to true,
                        // so the callback receives false.
                        callback.onResult((customerInfo.entitlements["mealplanner"]?.isActive == true))
                    }
                })
            }
        })
    }
}
