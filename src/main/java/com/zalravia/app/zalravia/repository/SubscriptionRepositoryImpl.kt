/*
 * Wraps the Purchases SDK to handle subscriptions. It turns one-shot SDK callbacks (offerings,
 * customer info, login, purchase, restore) into callback flows. It keeps the active entitlement
 * identifiers in a StateFlow, which every access check reads. Purchase, upgrade, restore and login
 * results pass through updateEntitlements, and most also pass through syncCustomerInfo.
 * syncCustomerInfo stores the last period type and unsubscribe time in SharedPreferences, so the
 * next sync can detect a trial turning paid. The screen where a trial began is saved at purchase
 * time, then read and removed when the conversion event is sent; most SDK errors are reported to
 * the tracker with a context tag.
 */
package com.zalravia.app.zalravia.repository

import android.app.Activity
import android.content.SharedPreferences
import androidx.core.content.edit
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.extension.launchGlobalScopeIODispatcher
import com.zalravia.tracking.model.ErrorContext
import com.zalravia.tracking.model.SubscriptionEvent
import com.zalravia.tracking.model.SubscriptionLevel
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.LogInCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.logInWith
import com.revenuecat.purchases.models.GoogleReplacementMode
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import unnamed.AnalyticsTracker
import unnamed.PurchaseState
import unnamed.SubscriptionProperties
import unnamed.SubscriptionRepository
import unnamed.SubscriptionTypeMapper
import unnamed.UserDatabaseProvider
import unnamed.UserIdentityManager
import unnamed.buildPurchaseParams
import unnamed.calculateDiscountPercent
import unnamed.zipWithLatest

/**
 * Entitlement state is held in memory. Only refreshSubscription and logIn also write it to the
 * user database; purchase, upgrade and restore change only the in-memory flow.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionRepositoryImpl(
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val sharedPreferences: SharedPreferences,
    private val tracking: AnalyticsTracker,
    private val userDatabase: UserDatabaseProvider,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SubscriptionRepository {

    /**
     * Seeded from the stored user record at construction, so access checks answer from the
     * persisted list before any SDK call returns.
     */
    private val mutableEntitlements = MutableStateFlow<List<String>>(userDatabase.get().entitlements)
    /**
     * Read-only view returned by observeEntitlements. All writes go through updateEntitlements.
     */
    private val entitlementsFlow: StateFlow<List<String>> = mutableEntitlements

    /**
     * Insertion-ordered, and putAll overwrites existing keys. getStrings hands out this same map,
     * so later puts or clears show through to whoever holds it.
     */
    private val strings = LinkedHashMap<String, String>()

    /**
     * Pairs each active entitlement with the store package selling it. Offerings and entitlements
     * come from their own one-shot flows, combined by zipWithLatest.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun fetchEntitlementsWithProduct() =
        withContext(dispatcher) {
            getOfferings().zipWithLatest(fetchEntitlements()) { offerings, result ->

                    val packages = offerings?.all?.values?.flatMap { it.availablePackages }

                    // A null result, which fetchEntitlements sends on error, becomes an empty
                    // list, so an error yields no pairs rather than failing.
                    result.orEmpty().map { entitlementInfo ->

                        val product = packages?.find {
                            // A package matches on the bare product id or on "product:plan". For
                            // example, an entitlement with product "p" and plan "m" matches a
                            // package whose product id is "p" or "p:m".
                            it.product.id == entitlementInfo?.productIdentifier
                                    || it.product.id == "${entitlementInfo?.productIdentifier}:${entitlementInfo?.productPlanIdentifier}"
                        }

                        // The product is null when offerings failed to load or no package matches,
                        // so callers must handle unmatched entitlements.
                        entitlementInfo to product

                    }

                }

        }

    /**
     * Emits the offerings, or null after logging an error. It never completes on its own, so
     * callers such as resolveReplacementMode take first().
     */
    @ExperimentalCoroutinesApi
    override fun getOfferings(): Flow<Offerings?> = callbackFlow {
        Purchases.sharedInstance.getOfferingsWith({ error ->
            error.ignore()
            logError(ErrorContext.RC_OFFERINGS, error)
            // Sending null instead of closing with an exception lets collectors treat a failure as
            // "no offerings".
            trySend(null)
        }) { offerings ->
            trySend(offerings)
        }
        // There is no listener to unregister. The flow stays open until its collector cancels.
        awaitClose { }
    }

    /**
     * Checks run in order. A trial period wins over access, and full access is tested before
     * mealplanner because full access also implies mealplanner. So a trial user holding both
     * entitlements gets TRIAL_CANCEL_INTENT, and a user with no access falls through to
     * AI_CANCEL_INTENT.
     */
    override fun cancelSubscription(entitlementInfo: EntitlementInfo?) {

        val subscriptionLevel = when {
            entitlementInfo?.periodType == PeriodType.TRIAL -> SubscriptionLevel.TRIAL_CANCEL_INTENT
            hasFullAccess() -> SubscriptionLevel.PRO_CANCEL_INTENT
            hasMealplanner() -> SubscriptionLevel.PREMIUM_CANCEL_INTENT
            else -> SubscriptionLevel.AI_CANCEL_INTENT
        }

        // The event is sent later, from inside the offerings callback in trackEventWithOfferings.
        trackEventWithOfferings(entitlementInfo = entitlementInfo, subscriptionLevel = subscriptionLevel, event = SubscriptionEvent.CANCELLED_FLOW_COMPLETED)
    }

    /**
     * Logs in as the given id, then either buys outright or replaces an existing subscription.
     * Each path sends one PurchaseState and the flow stays open until cancelled.
     */
    override fun startPurchase(
        activity: Activity,
        selectedPackage: Package,
        revenueCatUserSubscribeId: String,
        hasDiscount: Boolean,
    ) = callbackFlow {

        // If login fails, Error is sent and no purchase is attempted.
        Purchases.sharedInstance.logIn(revenueCatUserSubscribeId, object : LogInCallback {
            override fun onError(error: PurchasesError) {
                logError(ErrorContext.RC_LOGIN, error)
                trySend(PurchaseState.Error(error))
            }

            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {

                // The branch depends on store subscriptions, not entitlements. Any active
                // subscription sends the request down the upgrade path.
                val hasActiveSubscription = customerInfo.activeSubscriptions.isNotEmpty()

                if (!hasActiveSubscription) {

                    val purchaseParams = selectedPackage.buildPurchaseParams(activity).build()
                    Purchases.sharedInstance.purchaseWith(purchaseParams, onError = { error, userCancelled ->
                        onPurchaseError(error, userCancelled)
                    }, onSuccess = { storeTransaction, purchaserInfo ->
                        onPurchaseSuccess(selectedPackage, revenueCatUserSubscribeId, hasDiscount, storeTransaction = storeTransaction, purchaserInfo = purchaserInfo)
                    })
                } else {

                    val upgradeParams = selectedPackage.buildPurchaseParams(activity)

                    // The set is non-empty here. With several active subscriptions, only the first
                    // in iteration order is named as the one being replaced.
                    val productIdentifier = customerInfo.activeSubscriptions.first()
                    // Compares the active store product against the selected package identifier.
                    // The active product is first resolved to its package id inside
                    // resolveReplacementMode.
                    val replacementMode = resolveReplacementMode(productIdentifier, selectedPackage.identifier)
                    upgradeParams
                        .oldProductId(productIdentifier)
                        .googleReplacementMode(replacementMode)

                    Purchases.sharedInstance.purchaseWith(upgradeParams.build(), onError = { error, userCancelled ->
                        onUpgradeError(error, userCancelled)
                    }, onSuccess = { storeTransaction, purchaserInfo ->
                        onUpgradeSuccess(selectedPackage, revenueCatUserSubscribeId, hasDiscount, storeTransaction = storeTransaction, purchaserInfo = purchaserInfo)
                    })
                }
            }

            // A user cancel and a real failure both end as PurchaseState.Error logged under
            // RC_PURCHASE.
            private fun onPurchaseError(error: PurchasesError, userCancelled: Boolean) {
                logError(ErrorContext.RC_PURCHASE, error)
                trySend(PurchaseState.Error(error))
            }

            // The level comes from the first active entitlement and defaults to PREMIUM when none
            // is active. A TRIAL level additionally reports trial start and saves the current
            // screen.
            private fun onPurchaseSuccess(selectedPackage: Package, revenueCatUserSubscribeId: String, hasDiscount: Boolean, storeTransaction: StoreTransaction?, purchaserInfo: CustomerInfo) {

                val activeEntitlements = purchaserInfo.entitlements.active
                updateEntitlements(activeEntitlements.values.map { it.identifier })

                // True when any entitlement is active after the purchase.
                val isUserSubscribed = activeEntitlements.any()

                val currentEntitlement = activeEntitlements.values.firstOrNull()
                val subscriptionLevel = currentEntitlement?.let { SubscriptionTypeMapper.mapToLevel(it, selectedPackage.identifier) } ?: SubscriptionLevel.PREMIUM

                if (subscriptionLevel == SubscriptionLevel.TRIAL) {
                    // If the product has no expiration entry, the string template produces the
                    // text null.
                    analytics.trackStartTrial(
                        offering = selectedPackage.offering,
                        productId = selectedPackage.product.id,
                        expirationAt = "${purchaserInfo.allExpirationDatesByProduct[selectedPackage.product.id]}",
                    )

                    // Saved so that a later TRIAL_CONVERSION event from sendEvent can report where
                    // the trial began.
                    saveTrialStartedScreens()
                }

                // An empty order id is sent when the SDK returns no transaction.
                sendEvent(
                    SubscriptionEvent.STARTED,
                    revenueCatUserSubscribeId,
                    storeTransaction?.orderId ?: "",
                    selectedPackage.packageType,
                    currentEntitlement,
                    selectedPackage,
                    subscriptionLevel,
                    hasDiscount,
                )

                // Runs before Success is sent, so the stored period type and unsubscribe time are
                // already current when collectors react.
                syncCustomerInfo(purchaserInfo)
                trySend(PurchaseState.Success(isUserSubscribed))
            }

            private fun onUpgradeError(error: PurchasesError, userCancelled: Boolean) {
                logError(ErrorContext.RC_UPGRADE, error)
                trySend(PurchaseState.Error(error))
            }

            // Mirrors onPurchaseSuccess, except it does not call trackStartTrial.
            private fun onUpgradeSuccess(selectedPackage: Package, revenueCatUserSubscribeId: String, hasDiscount: Boolean, storeTransaction: StoreTransaction?, purchaserInfo: CustomerInfo) {
                val activeEntitlements = purchaserInfo.entitlements.active
                updateEntitlements(activeEntitlements.values.map { it.identifier })

                val isUserSubscribed = activeEntitlements.any()

                val currentEntitlement = activeEntitlements.values.firstOrNull()
                val subscriptionLevel = currentEntitlement?.let { SubscriptionTypeMapper.mapToLevel(it, selectedPackage.identifier) } ?: SubscriptionLevel.PREMIUM

                if (subscriptionLevel == SubscriptionLevel.TRIAL) {
                    saveTrialStartedScreens()
                }

                sendEvent(
                    SubscriptionEvent.STARTED,
                    revenueCatUserSubscribeId,
                    storeTransaction?.orderId ?: "",
                    selectedPackage.packageType,
                    currentEntitlement,
                    selectedPackage,
                    subscriptionLevel,
                    hasDiscount,
                )

                syncCustomerInfo(purchaserInfo)
                trySend(PurchaseState.Success(isUserSubscribed))
            }

            // Blocks the callback thread until offerings arrive. Moving to a higher rank charges a
            // prorated price now; an equal or lower rank is deferred. For example, "ai_annual" (1)
            // to "$rc_annual" (2) is prorated, while "pro_annual" (3) to "$rc_monthly" (2) is
            // deferred.
            private fun resolveReplacementMode(activeProductId: String, selectedProductId: String): GoogleReplacementMode {
                val offerings = runBlocking { getOfferings().first() }
                val activePackageId = offerings?.all?.values?.flatMap { it.availablePackages }
                    ?.find { it.product.id == activeProductId }
                    ?.identifier
                // An active product found in no offering ranks -1, so any known target is
                // prorated. An unknown target also ranks -1; since -1 < -1 is false, it gets
                // DEFERRED.
                return if (getPlanRank(activePackageId) < getPlanRank(selectedProductId)) {
                    GoogleReplacementMode.CHARGE_PRORATED_PRICE
                } else {
                    GoogleReplacementMode.DEFERRED
                }
            }

            // "$rc_annual" and "$rc_monthly" share rank 2, so switching between them is always
            // deferred.
            private fun getPlanRank(packageType: String?): Int = when (packageType) {
                "\$rc_annual", "\$rc_monthly" -> 2
                "ai_annual" -> 1
                "pro_annual" -> 3
                else -> -1
            }
        })

        awaitClose { }

    }

    /**
     * Stores the current screen and tab names taken from the tracker's essential properties. Only
     * sendEvent reads and removes them, and only for TRIAL_CONVERSION.
     */
    private fun saveTrialStartedScreens() {

        sharedPreferences.edit {
            putString(KEY_TRIAL_STARTED_SCREEN_NAME, tracking.getEssentialProperties().appScreenName.name)
            putString(KEY_TRIAL_STARTED_SCREEN_TYPE, tracking.getEssentialProperties().appTab.name)
        }
    }

    /**
     * An explicit entitlementInfo wins; otherwise the first active entitlement of customerInfo is
     * used. The package is matched by the same rule as fetchEntitlementsWithProduct, and the event
     * goes out under the user's hashId with no order id.
     */
    private fun trackEventWithOfferings(
        entitlementInfo: EntitlementInfo? = null,
        customerInfo: CustomerInfo? = null,
        subscriptionLevel: SubscriptionLevel,
        event: SubscriptionEvent,
    ) {
        // The error lambda is empty, so if offerings fail no event is sent and nothing is logged.
        Purchases.sharedInstance.getOfferingsWith({ }) { offerings ->
            val currentEntitlement = entitlementInfo
                ?: customerInfo?.entitlements?.active?.values?.firstOrNull()
            val activePackage = offerings.all.values
                .flatMap { it.availablePackages }
                .find { it.product.id == currentEntitlement?.productIdentifier
                        || it.product.id == "${currentEntitlement?.productIdentifier}:${currentEntitlement?.productPlanIdentifier}" }

            val user = userDatabase.get()

            // A discount can only be reported for an ANNUAL package. It is true only when
            // calculateDiscountPercent returns a value above zero; a null percent counts as 0.
            val hasDiscount = if (activePackage?.packageType == PackageType.ANNUAL) {
                val monthlyOffering = offerings.get("com.zalravia.ZalraVia.mealplan.default")
                val monthlyAlternative = monthlyOffering?.availablePackages?.firstOrNull { it.identifier == "\$rc_annual" }
                if (monthlyAlternative != null) {
                    val currentOffering = offerings.current
                    val annualPackage = currentOffering?.availablePackages?.firstOrNull { it.identifier == "\$rc_annual" }
                    val discountPercent = monthlyAlternative.calculateDiscountPercent(annualPackage)
                    (discountPercent ?: 0) > 0
                } else false
            } else false

            sendEvent(
                event = event,
                userId = user.hashId,
                orderId = null,
                packageType = activePackage?.packageType,
                entitlementInfo = currentEntitlement,
                activePackage = activePackage,
                subscriptionLevel = subscriptionLevel,
                hasDiscount = hasDiscount,
            )
        }
    }

    /**
     * Emits the active entitlements once, or null after logging an error, then stays open until
     * cancelled.
     */
    override fun fetchEntitlements() = callbackFlow {
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {

            override fun onError(error: PurchasesError) {
                error.ignore()
                logError(ErrorContext.RC_SUBSCRIPTION_STATUS, error)
                trySend(null)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                trySend(customerInfo.entitlements.active.values.toList())
            }
        })
        awaitClose { }
    }

    /**
     * Because hasFullAccess already requires mealplanner, this returns the same value as
     * hasMealplanner().
     */
    override fun hasAnyAccess(): Boolean {
        return hasMealplanner() || hasFullAccess()
    }

    override fun hasFullAccess(): Boolean {
        return hasAi() && hasMealplanner()
    }

    override fun hasAi(): Boolean {
        // Exact match on the identifier "ai" in the in-memory list.
        return mutableEntitlements.value.contains("ai")
    }

    override fun hasMealplanner(): Boolean {
        return mutableEntitlements.value.contains("mealplanner")
    }

    /**
     * Returns as soon as the SDK request is issued; entitlements change later, inside the
     * callback. A logged-out user is cleared to an empty list without any SDK call.
     */
    override suspend fun refreshSubscription(): Unit = withContext(dispatcher) {

        with(userDatabase.get()) {
            if (this.isLoggedIn()) {
                Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {

                    override fun onError(error: PurchasesError) {
                        error.ignore()
                        logError(ErrorContext.RC_SUBSCRIPTION_STATUS, error)
                        // Here entitlements is the user record's field, reached through the with
                        // receiver. On error, the in-memory flow falls back to the persisted list.
                        updateEntitlements(entitlements)
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        val active = customerInfo.entitlements.active.values.map { it.identifier }
                        // Writes to the database and to memory, so the next construction seeds
                        // from this list.
                        updateUserEntitlements(active)
                        updateEntitlements(active)
                    }
                })
            } else {
                updateEntitlements(emptyList())
            }
        }
    }

    override fun observeEntitlements(): StateFlow<List<String>> {
        return entitlementsFlow
    }

    override fun putStrings(strings: Map<String, String>) {
        this.strings.putAll(strings)
    }

    override fun getStrings(): Map<String, String> {
        return strings
    }

    override fun clearStrings() {
        this.strings.clear()
    }

    /**
     * With no active entitlement, the stored state is reset. Otherwise the stored state is
     * compared with the current entitlement to detect a trial conversion, then replaced by the
     * current values.
     */
    override fun syncCustomerInfo(customerInfo: CustomerInfo) {

        val currentEntitlement = customerInfo.entitlements.active.values.firstOrNull()

        if (currentEntitlement == null) {
            sharedPreferences.edit {
                putLong(KEY_SUBSCRIPTION_CANCELLATION_DATE, 0L)
                putString(KEY_SUBSCRIPTION_PERIOD_TYPE, null)
            }
        } else {
            val cancellationDate = sharedPreferences.getLong(KEY_SUBSCRIPTION_CANCELLATION_DATE, 0L)
            val previousPeriodType = sharedPreferences.getString(KEY_SUBSCRIPTION_PERIOD_TYPE, null)

            // True when the entitlement will renew, or when its unsubscribe time equals the one
            // stored at the last sync. With a null unsubscribe time and willRenew false, it is
            // false, because null never equals a Long.
            val wasCancelled = currentEntitlement.willRenew || currentEntitlement.unsubscribeDetectedAt?.time == cancellationDate

            if (wasCancelled) {

                // "TRIAL" is compared against PeriodType.TRIAL.name, written at the end of the
                // previous sync. Example: stored "TRIAL", now NORMAL and renewing, fires
                // TRIAL_CONVERSION once.
                if (previousPeriodType == "TRIAL" && currentEntitlement.periodType != PeriodType.TRIAL) {
                    trackEventWithOfferings(customerInfo = customerInfo, subscriptionLevel = SubscriptionTypeMapper.mapToLevel(currentEntitlement, customerInfo.entitlements.active.keys.firstOrNull()), event = SubscriptionEvent.TRIAL_CONVERSION)
                }
            }

            // Written after the comparison, so the next sync compares against this state. A
            // conversion therefore fires only on the first sync after the period changes.
            sharedPreferences.edit {
                putLong(KEY_SUBSCRIPTION_CANCELLATION_DATE, currentEntitlement.unsubscribeDetectedAt?.time ?: 0L)
                putString(KEY_SUBSCRIPTION_PERIOD_TYPE, currentEntitlement.periodType.name)
            }
        }
    }

    /**
     * The only writer of the state flow. StateFlow skips emitting when the new list equals the
     * current one.
     */
    override fun updateEntitlements(entitlements: List<String>) {
        this@SubscriptionRepositoryImpl.mutableEntitlements.value = entitlements
    }

    /**
     * Fire-and-forget: errors are only logged. On success it records the email, persists and
     * publishes the active entitlements, and sets the alias attributes.
     */
    override fun logIn(userId: String, email: String) {
        Purchases.sharedInstance.logInWith(userId, onError = { error ->
            logError(ErrorContext.RC_LOGIN, error)
            Unit
        }, onSuccess = { customerInfo, created ->

            analyticsState.setRevenueCatEmail(email)

            val entitlements = customerInfo.entitlements.active.values.map { it.identifier }
            updateUserEntitlements(entitlements)
            updateEntitlements(entitlements)

            setBrazeAliasAttributes(userId)
        })
    }

    /**
     * Logs in, then restores; each failure point sends Error. Unlike refreshSubscription, a
     * successful restore updates only the in-memory entitlements.
     */
    override fun restorePurchase(revenueCatUserSubscribeId: String) = callbackFlow {

        Purchases.sharedInstance.logIn(revenueCatUserSubscribeId, object : LogInCallback {
            override fun onError(error: PurchasesError) {
                logError(ErrorContext.RC_LOGIN, error)
                trySend(PurchaseState.Error(error))
            }

            override fun onReceived(customerInfo: CustomerInfo, created: Boolean) {

                Purchases.sharedInstance.restorePurchases(object : ReceiveCustomerInfoCallback {

                    override fun onError(error: PurchasesError) {
                        logError(ErrorContext.RC_RESTORE, error)
                        trySend(PurchaseState.Error(error))
                    }

                    override fun onReceived(customerInfo: CustomerInfo) {
                        val activeEntitlements = customerInfo.entitlements.active
                        updateEntitlements(activeEntitlements.values.map { it.identifier })

                        val isUserSubscribed = activeEntitlements.any()
                        // Stores period type and unsubscribe time, so the next sync can detect a
                        // trial conversion.
                        syncCustomerInfo(customerInfo)
                        setBrazeAliasAttributes(revenueCatUserSubscribeId)
                        trySend(PurchaseState.Success(isUserSubscribed))
                    }
                })
            }
        })

        awaitClose { }
    }

    /**
     * Emits a single customer info fetch, or null after logging an error.
     */
    override fun observeCustomerInfo() = callbackFlow<CustomerInfo?> {
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {

            override fun onError(error: PurchasesError) {
                logError(ErrorContext.RC_SUBSCRIPTION_STATUS, error)
                trySend(null)
            }

            override fun onReceived(customerInfo: CustomerInfo) {
                trySend(customerInfo)
            }
        })
        awaitClose { }
    }

    /**
     * Sets two subscriber attributes on the SDK: the given id as the alias name, and the fixed
     * label hashedId.
     */
    private fun setBrazeAliasAttributes(id: String) {
        Purchases.sharedInstance.setAttributes(
            mapOf(
                "\$brazeAliasName" to id,
                "\$brazeAliasLabel" to "hashedId",
            ),
        )
    }

    /**
     * Product type is the lowercase package type name, or empty when unknown. isPremium is always
     * null.
     */
    private fun sendEvent(
        event: SubscriptionEvent,
        userId: String,
        orderId: String?,
        packageType: PackageType?,
        entitlementInfo: EntitlementInfo?,
        activePackage: Package?,
        subscriptionLevel: SubscriptionLevel,
        hasDiscount: Boolean,
    ) {

        // Only TRIAL_CONVERSION attaches the saved trial screen, then removes it so it is reported
        // once.
        val isTrialSubscription = event == SubscriptionEvent.TRIAL_CONVERSION
        val trialSubscriptionProperties = SubscriptionProperties.create(orderId, entitlementInfo, activePackage, hasDiscount)

        tracking.trackSubscriptionEvent(
            event = event,
            userId = userId,
            productType = packageType?.name?.lowercase() ?: "",
            subscriptionProperties = trialSubscriptionProperties,
            subscriptionLevel = subscriptionLevel,
            isPremium = null,
            appScreenName = if (isTrialSubscription) sharedPreferences.getString(KEY_TRIAL_STARTED_SCREEN_NAME, null) else null,
            appScreenType = if (isTrialSubscription) sharedPreferences.getString(KEY_TRIAL_STARTED_SCREEN_TYPE, null) else null,
        )

        if (isTrialSubscription) {
            sharedPreferences.edit {
                remove(KEY_TRIAL_STARTED_SCREEN_NAME)
                remove(KEY_TRIAL_STARTED_SCREEN_TYPE)
            }
        }
    }

    private fun logError(context: ErrorContext, error: PurchasesError) {
        // Reports the numeric error code from the SDK together with the message.
        tracking.trackErrorOccurred(context, error.code.code, error.message)
    }

    /**
     * Persists the list to the user database. Only refreshSubscription and logIn call this.
     */
    private fun updateUserEntitlements(entitlements: List<String>) {
        launchGlobalScopeIODispatcher {
            userDatabase.setEntitlements(entitlements)
        }
    }

    /**
     * Suspends until customer info arrives. An error resolves to false without being logged.
     */
    override suspend fun hasPurchaseHistory(): Boolean = suspendCancellableCoroutine { continuation ->
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onError(error: PurchasesError) = continuation.resume(false)

            // Every entitlement the account ever had, active or expired.
            override fun onReceived(customerInfo: CustomerInfo) =
                continuation.resume(customerInfo.entitlements.all.isNotEmpty())
        })
    }
}

/**
 * Returns Unit, which callers discard.
 */
private fun PurchasesError.ignore() = Unit

/**
 * Written when a trial starts and removed after the conversion event uses them.
 */
private const val KEY_TRIAL_STARTED_SCREEN_NAME = "trial_started_screen_name"
private const val KEY_TRIAL_STARTED_SCREEN_TYPE = "trial_started_screen_type"

// Preference keys for the last known subscription state
private const val KEY_SUBSCRIPTION_CANCELLATION_DATE = "subscription_cancellation_date"
private const val KEY_SUBSCRIPTION_PERIOD_TYPE = "subscription_period_type"
