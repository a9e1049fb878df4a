/*
 * Drives the billing paywalls: it loads customer info and RevenueCat offerings from
 * subscriptionRepository, turns the packages a paywall type allows into priced PackageItem lists,
 * and runs purchases and restores. Results reach the UI in two ways: the StateFlow state holds the
 * loading flag, package items, entitlements, price and theme texts, and one-off BillingViewState
 * events go out on event, mostly written from IO coroutines through setValueInMainScope.
 * getOfferingIdsForPaywall decides which package identifiers a paywall shows,
 * PackageRankComparator orders them, and selectPackage marks one item selected and records its
 * identifier. purchaseFlow then looks that identifier up in the map held in mutablePackages, so a
 * package must be loaded and selected, or passed in, before buying.
 */
package com.zalravia.billing.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.billing.Experiment
import com.zalravia.core.data.model.billing.ForcedOffering
import com.zalravia.core.data.model.billing.PaywallTheme
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.ExperimentGroup
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AccountRepository
import unnamed.AnalyticsTracker
import unnamed.BillingUiState
import unnamed.MealPlannerRepository
import unnamed.MutableEventFlow
import unnamed.PackageItem
import unnamed.PaywallConfig
import unnamed.PurchaseErrorMapper
import unnamed.discountPercent
import unnamed.getExperiment
import unnamed.getForcedOffering
import unnamed.getPaywallTheme
import unnamed.PurchaseState
import unnamed.calculateDiscountPercent
import unnamed.getAvailablePackages
import unnamed.SubscriptionRepository
import unnamed.calculatePrice
import unnamed.calculatePriceString

/**
 * Each constructor argument is fixed for the view model's life: offeringId picks which offering
 * the load methods prefer, and isOnboarding feeds isPremiumEnabled and navigateTo. The fetch and
 * purchase methods launch their work on dispatcher, which defaults to Dispatchers.IO.
 */
open class BillingViewModel(
    private val accountRepository: AccountRepository,
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val isOnboarding: Boolean = false,
    private val mealPlannerRepository: MealPlannerRepository,
    private val navigationController: NavigationController,
    private val offeringId: String? = null,
    private val remoteConfig: RemoteConfig,
    private val subscriptionRepository: SubscriptionRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : BaseViewModel() {
    /**
     * Every change goes through update with copy, which retries atomically, so coroutines writing
     * different fields at the same time don't drop each other's changes.
     */
    private val mutableState = MutableStateFlow(BillingUiState())
    val state: StateFlow<BillingUiState> = mutableState.asStateFlow()

    /**
     * Carries one-off events such as loading, errors, purchase and navigation states, and is
     * exposed as LiveData. Writers post with setValueInMainScope from background coroutines, or
     * call emit directly.
     */
    private val mutableEvent = MutableEventFlow<BillingViewState?>()
    val event: LiveData<BillingViewState?> =
        mutableEvent

    /**
     * Maps package identifier to package for the offering loaded last. getSelectedPackage resolves
     * the selected identifier here, so it finds nothing until a load has filled the map.
     */
    private val mutablePackages = MutableEventFlow<Map<String, Package>?>()
    private val packages: LiveData<Map<String, Package>?> =
        mutablePackages

    var paywallConfig: PaywallConfig? = null

    /**
     * This is read once when the view model is built, so later remote config changes don't reach
     * isPremiumEnabled.
     */
    private val premiumEnabled = remoteConfig.isTrialBenefitsPaywall()

    /**
     * Holds the identifier of the chosen package. selectPackage sets it, and purchaseFlow sets it
     * again just before buying.
     */
    private val mutableSelectedOffering = MutableEventFlow<String?>()
    val selectedOffering : LiveData<String?> = mutableSelectedOffering

    // Sort rank of a package type; unknown types go last.
    private fun rank(packageType: String) =
        when (packageType) {
            "ai_annual" -> 3
            "pro_annual" -> 0
            "\$rc_annual" -> 1
            "\$rc_monthly" -> 2
            else -> 4
        }

    /**
     * Returns null when nothing is selected, or when the selected identifier is not in the last
     * loaded package map.
     */
    fun getSelectedPackage(): Package? = selectedOffering.value?.let { packages.value?.get(it) }

    /**
     * The list order matters: fetchProducts shows items in exactly this order, while
     * fetchProductOfferings and applyOfferings re-sort with PackageRankComparator. Any type not
     * listed, including null and the empty string, falls to the monthly and annual pair.
     */
    private fun getOfferingIdsForPaywall(paywallType: String?): List<String> =
        when (paywallType) {
            "CHAT" -> mutableListOf("pro_annual").apply {
                // A chat paywall adds the ai_annual package only for users with no access at all.
                // For example, a subscriber sees ["pro_annual"], while a user without any access
                // sees ["pro_annual", "ai_annual"].
                if (!subscriptionRepository.hasAnyAccess()) {
                    add("ai_annual")
                }
            }

            "DEFAULT" -> mutableListOf("pro_annual", "\$rc_annual", "\$rc_monthly")
            "PRO" -> mutableListOf("pro_annual", "\$rc_annual", "\$rc_monthly")
            "PRO_UPGRADE" -> mutableListOf("pro_annual")
            "RECIPE" -> mutableListOf<String>().apply {
                add("pro_annual")
                // Users who already have the meal planner are offered only pro_annual; everyone
                // else also gets the annual and monthly packages.
                if (!subscriptionRepository.hasMealplanner()) {
                    add("\$rc_annual")
                    add("\$rc_monthly")
                }
            }
            "LAVITA" -> mutableListOf("\$rc_annual")
            "SPECIAL_OFFER" -> mutableListOf("pro_annual")
            else -> mutableListOf("\$rc_annual", "\$rc_monthly")
        }

    /**
     * The isLoading argument only travels inside ActiveProductsState; the state flag is set to
     * true here no matter what is passed.
     */
    fun fetchActiveProducts(isLoading: Boolean = false) {
        viewModelScope.launch(dispatcher) {
            mutableState.update { it.copy(isLoading = true) }
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            // combine emits once both flows have emitted, and again whenever either one does.
            // launchIn runs that collection in viewModelScope, so the lambda runs on the main
            // dispatcher rather than on dispatcher.
            subscriptionRepository.observeCustomerInfo().combine(
                subscriptionRepository.getOfferings()
            ) { activeProductEntitlements, offerings ->
                mutablePackages.setValueInMainScope(offerings?.current?.availablePackages?.associateBy { rcPackage -> rcPackage.identifier })
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
                mutableEvent.setValueInMainScope(
                    BillingViewState.ActiveProductsState(
                        activeProducts = activeProductEntitlements,
                        isLoading = isLoading
                    )
                )
            }.launchIn(viewModelScope)
        }
    }

    /**
     * collectLatest cancels the previous block whenever customer info emits again, so only the
     * newest emission finishes loading offerings. Each pass takes just the first offerings value.
     */
    fun fetchProduct(offeringId: String, entryPoint: String?) {
        viewModelScope.launch(dispatcher) {
            mutableState.update { it.copy(isLoading = true) }
            subscriptionRepository.observeCustomerInfo().collectLatest {
                mutableEvent.setValueInMainScope(
                    BillingViewState.ActiveProductsState(it.toString(), false, false, offeringId, entryPoint)
                )
                // A null entryPoint becomes "", which getOfferingIdsForPaywall treats like any
                // unknown type and answers with the annual and monthly packages.
                mutableState.update { state -> state.copy(isLoading = false) }
                // The offering's packages for this entry point (its lambda body, FetchProductLambda).
                fetchProductOfferings(offeringId, entryPoint.orEmpty(), subscriptionRepository.getOfferings().firstOrNull())
            }
        }
    }

    /**
     * The packages a paywall of this type offers (getOfferingIdsForPaywall, in that order), taken
     * from the offering given to this view model or else the current one, each priced against the
     * same package of the base offering. Sent as UpdateState and kept in state; again on every
     * customer info or offerings update.
     */
    fun fetchProducts(isOnboarding: Boolean = false, type: String? = null) {
        viewModelScope.launch(dispatcher) {
            mutableState.update { it.copy(isLoading = true) }
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            subscriptionRepository.observeCustomerInfo().combine(
                subscriptionRepository.getOfferings()
            ) { customerInfo, offerings -> customerInfo to offerings }.collectLatest { (customerInfo, offerings) ->
                val offered = (offeringId?.let { offerings?.get(it) } ?: offerings?.current)?.availablePackages.orEmpty()
                // The packages getSelectedPackage picks the selected one from.
                mutablePackages.setValueInMainScope(offered.associateBy { it.identifier })
                // Prices and discounts are read from the package with the same identifier in this
                // list. With no match, price is null and calculateDiscountPercent receives a null
                // base package.
                val basePackages = offerings?.getAvailablePackages(offeringId)
                // Identifiers the offering doesn't contain are dropped. For example,
                // ["pro_annual", "$rc_annual", "$rc_monthly"] against an offering with only
                // $rc_monthly yields one item.
                val items = getOfferingIdsForPaywall(type).mapNotNull { id -> offered.firstOrNull { it.identifier == id } }
                    .map { pkg ->
                        val basePackage = basePackages?.firstOrNull { it.identifier == pkg.identifier }
                        PackageItem(
                            price = basePackage?.product?.price?.formatted,
                            discountPercent = basePackage.calculateDiscountPercent(pkg),
                            pkg = pkg,
                            isCurrent = customerInfo?.activeSubscriptions?.contains(pkg.product.id) == true
                        )
                    }
                // Only active entitlements are kept; without customer info the list is empty.
                val entitlements = customerInfo?.entitlements?.active?.values?.toList().orEmpty()
                mutableState.update { state -> state.copy(isLoading = false, packages = items, entitlements = entitlements) }
                mutableEvent.setValueInMainScope(BillingViewState.UpdateState(PaywallConfig(entitlements, items)))
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

    /**
     * Posts one ThemeStringsState per key, in key order, with an empty string for keys that remote
     * config doesn't know.
     */
    private fun fetchThemeString(keys: List<String>) {
        viewModelScope.launch(dispatcher) {
            keys.forEach { key ->
                mutableEvent.setValueInMainScope(
                    BillingViewState.ThemeStringsState(
                        key = key,
                        value = remoteConfig.getConfigString(key).orEmpty()
                    )
                )
            }
        }
    }

    fun dismiss() = navigationController.dismiss()

    /**
     * The loading event is shown for the whole handling and cleared at the end. A pending payment
     * gets its own state, and any other error is reported as a code built from "QO_201_", the
     * numeric error code and the message.
     */
    private fun handlePurchaseError(error: PurchasesError) {
        viewModelScope.launch(dispatcher) {
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            val errorCode = error.code.code

            if (error.code == PurchasesErrorCode.PaymentPendingError) {
                mutableEvent.setValueInMainScope(BillingViewState.PaymentPendingState)
            } else {
                mutableEvent.setValueInMainScope(
                    BillingViewState.ErrorState(
                        code = "QO_" +
                            "201_$errorCode" + "_" + error.message
                    )
                )
            }

            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
        }
    }

    /** Tells the paywall whether the offer it shows carries a trial (a PaywallInfoState, which the paywall tracks). */
    fun updateTrialState(openPaywallEvent: Boolean) =
        mutableEvent.emit(BillingViewState.PaywallInfoState(null, null, openPaywallEvent, null))

    /**
     * Reports whether the user has any access at all, while isProUser asks the repository about
     * full access.
     */
    fun isSubscribed() = subscriptionRepository.hasAnyAccess()

    fun isProUser() = subscriptionRepository.hasFullAccess()

    /**
     * Both the onboarding flag given at construction and the remote trial-benefits flag must be
     * true.
     */
    fun isPremiumEnabled() = isOnboarding && premiumEnabled

    /**
     * Sets isFlipperDaily on the navigation controller even when the premium onboarding is not
     * opened.
     */
    fun openFlipperDaily(showPremiumOnboarding: Boolean = true) {
        navigationController.isFlipperDaily = true
        if (showPremiumOnboarding) openPremiumOnboarding()
    }

    fun openMainScreen() = navigationController.navigateToHome(true)

    fun openPaywall(
        paywall: NavigationController.Paywall,
        isOnboarding: Boolean = false,
        navOptions: NavigationController.NavigationOptions = NavigationController.NavigationOptions.FADE
    ) = navigationController.openPaywall(paywall = paywall, onboarding = isOnboarding, options = navOptions)

    fun openPremiumOnboarding(isOnboarding: Boolean = false) =
        navigationController.openPremiumOnboarding(isOnboarding)

    /**
     * Does nothing when no package is given. Otherwise it brackets the decision with LoadingState
     * true and false and emits either LoginRequiredState or a PurchasingState that carries the
     * activity and package for the screen to act on.
     */
    fun purchase(activity: Activity, selectedProduct: Package? = null) {
        viewModelScope.launch(dispatcher) {
            selectedProduct?.let { product ->
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
                // The package's offering is compared with pro_annual, and together with whether
                // the user's hashId is blank this decides if a login is required first.
                val isOfferingIdNotProAnnual = product.offering != "pro_annual"

                // runBlocking holds the dispatcher thread until the user is loaded.
                val userId = runBlocking { userRepository.getUser().hashId }
                val userIdIsBlank = userId.isNullOrBlank()
                val shouldLogin = isOfferingIdNotProAnnual && userIdIsBlank
                val shouldNotLogin = !isOfferingIdNotProAnnual && !userIdIsBlank
                val loginRequired = shouldLogin || shouldNotLogin

                if (loginRequired) {
                    mutableEvent.setValueInMainScope(BillingViewState.LoginRequiredState)
                } else {
                    mutableEvent.setValueInMainScope(
                        BillingViewState.PurchasingState(
                            activity = activity,
                            product = product
                        )
                    )
                }

                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

    /**
     * Buys the given package, or else the selected one, through purchaseFlow (a refusal goes through
     * handlePurchasesError); the Compose paywalls hand theirs on from purchase's PurchasingState.
     */
    fun startPurchase(activity: Activity, pkg: Package? = null) {
        viewModelScope.launch(dispatcher) { purchaseFlow(pkg, this@BillingViewModel, activity) }
    }

    /**
     * On the non-empty path LoadingState is cleared by what restorePurchaseResult triggers, either
     * the success coroutine or handlePurchasesError. Without a hashId the user is asked to log in
     * and loading ends here.
     */
    fun restorePurchase() {
        viewModelScope.launch(dispatcher) {
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            val userId = runBlocking { userRepository.getUser().hashId }

            if (userId.isNotEmpty()) {
                // Each restore result goes through restorePurchaseResult, as long as the flow keeps
                // emitting.
                subscriptionRepository.restorePurchase(userId).collectLatest {
                    restorePurchaseResult(it, this@BillingViewModel)
                }
            } else {
                mutableEvent.setValueInMainScope(BillingViewState.LoginRequiredState)
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

    /**
     * Any identifier other than the three named ones is tracked as monthly.
     */
    fun selectPackage(id: String) {
        tracking
            .trackButtonPressed(
                when(id) {
                    "ai_annual" -> R.string.package_ai_annual
                    "pro_annual" -> R.string.package_pro_annual
                    "\$rc_annual" -> R.string.yearly
                    else -> R.string.monthly
                }
            )
        mutableSelectedOffering.setValue(id)

        // Only the package with the given identifier stays selected.
        state.value.packages.onEach {
            it.selected.value =  it.pkg.identifier == id
        }

        // The price comes from the first item still marked selected, and is 0 when none is. For
        // example, selecting "pro_annual" among [pro_annual, $rc_annual] marks only the first item
        // and sets price to calculatePrice of its product.
        mutableState.update {
            val selectedPackage = it.packages.firstOrNull { item -> item.selected.value }?.pkg?.product
            it.copy(price = selectedPackage?.let { product -> calculatePrice(product) } ?: 0)
        }
    }

    /**
     * A remote flag that is null or false hides the experiment; otherwise the experiment must also
     * fit the context.
     */
    private fun isExperimentVisible(experiment: Experiment, isOnboarding: Boolean): Boolean =
        remoteConfig.getVariantFlag(experiment.remoteConfigKey) == true && experiment.fitsContext(
            isOnboarding
        )

    /**
     * A forced offering with an empty id is never shown. Its context must be "all", or
     * "onboarding" while the flag passed in is true.
     */
    private fun isForcedOfferingVisible(forcedOffering: ForcedOffering, isOnboarding: Boolean): Boolean =
        forcedOffering.id.isNotEmpty()
            && (forcedOffering.context == "ALL".lowercase() || (forcedOffering.context == "ONBOARDING".lowercase()
            && isOnboarding))

    fun resetNavigation() = navigationController.resetNavigation()

    private fun trackPackageSelected(product: Package) {
        analytics.trackPackageSelected(product.product.id, product.presentedOfferingContext.offeringIdentifier,
            calculatePriceString(product.product))
    }

    /**
     * Forwards to trackPaywallPresented without a theme and without the delay variant.
     */
    fun trackExperiment(isTrial: Boolean, experimentGroup: ExperimentGroup?, experimentName: String?) =
        trackPaywallPresented(isTrial, experimentGroup, experimentName)

    /** Opens the paywall of the given type in place of this one (same onboarding flag). */
    fun navigateTo(paywall: NavigationController.Paywall) =
        navigationController.openPaywall(paywall = paywall, onboarding = isOnboarding, popBackstack = true)

    /**
     * The tracking runs in viewModelScope and repeats on every customer info emission;
     * collectLatest drops a tracking call that is still running when newer info arrives.
     */
    fun trackPaywallPresented(
        isTrial: Boolean,
        experimentGroup: ExperimentGroup? = null,
        experimentName: String? = null,
        theme: String? = null,
        withDelay: Boolean = false
    ) {
        viewModelScope
            .launch { subscriptionRepository.observeCustomerInfo()
                .collectLatest {
                    val remote = remoteConfig.isPaywallRemote

                    // A null latestExpirationDate, or no customer info at all, gives "paywall";
                    // any date gives "no_paywall". withDelay overrides both with "repeat_paywall".
                    val activeProduct = it?.latestExpirationDate?.toString()
                        .isNullOrEmpty().let { isExpired -> if (isExpired) "paywall" else "no_paywall" }

                    tracking
                        .trackPaywall(paywall = if (withDelay) "repeat_paywall" else activeProduct,
                            theme = theme, experiment = experimentGroup, experimentName = experimentName,
                            trial = isTrial, remoteConfig = remote)
                } }
    }

    /**
     * Sorts ascending by rank, giving pro_annual, $rc_annual, $rc_monthly, ai_annual and then
     * unknown identifiers. sortWith is stable, so items of equal rank keep their order.
     */
    internal class PackageRankComparator(private val model: BillingViewModel) :
        Comparator<PackageItem> {
        override fun compare(p0: PackageItem, p1: PackageItem): Int {
            return compareValues(model.rank(p0.pkg.identifier), model.rank(p1.pkg.identifier))
        }

    }

    private suspend fun BillingViewModel.applyOfferings(
        offerings: Offerings?,
        isTablet: Boolean,
        tier: String,
        allowNoSavings: Boolean
    ) {
        // With no offerings at all, the view gets a no-trial info state, an error, and loading
        // cleared, and nothing else runs.
        if (offerings == null) {
            mutableEvent.setValueInMainScope(BillingViewState.PaywallInfoState(null, null, false, null))
            mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
            mutableState.update { it.copy(isLoading = false) }
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            return
        }

        // A forced offering, an applicable experiment or the selected offering replaces the current packages
        var packages = offerings.current?.availablePackages
        // Later overrides win: forced offering, then experiment, then the view model's offering, which is used
        // only if it has packages.
        offerings.getForcedOffering(offeringId)?.let { forcedOffering ->
            if (isForcedOfferingVisible(forcedOffering, isTablet)) {
                // The forced offering replaces the packages only when an offering with that id
                // exists.
                offerings.get(forcedOffering.id)?.availablePackages?.let {
                    packages = it
                }
            }
        }
        val experiment = offerings.getExperiment(offeringId)
        // The experiment's offering is applied after the forced one, so it wins when both apply.
        if (experiment != null && isExperimentVisible(experiment, isTablet)) {
            experiment.offeringId?.let { offeringId ->
                offerings.get(offeringId)?.availablePackages?.let { packages = it }
            }
        }
        // The view model's own offering comes last and wins, but an empty package list is turned
        // into null so that it keeps the earlier choice.
        this@BillingViewModel.offeringId?.let { offeringId ->
            offerings.get(offeringId)?.availablePackages?.ifEmpty { null }
                ?.let { packages = it }
        }
        // The chosen packages become the map that getSelectedPackage and purchaseFlow resolve
        // against.
        packages?.let { pkg -> mutablePackages.emit(pkg.associateBy { it.identifier }) }

        val annual = packages?.find { it.identifier == "\$rc_annual" }

        var paywallTheme: PaywallTheme? = null
        // A theme is kept only for the PRO tier and only when it fits the context; otherwise
        // paywallTheme stays null and no texts are loaded.
        if (tier == "PRO") {
            val theme = offerings.getPaywallTheme(offeringId)
            paywallTheme = theme
            if (theme.fitsContext(isTablet)) {
                val promoTexts = mutableListOf<String>()
                // The cta text comes before the title, and empty texts are skipped.
                theme.cta?.takeIf { it.isNotEmpty() }?.let { promoTexts += it }
                theme.title?.takeIf { it.isNotEmpty() }?.let { promoTexts += it }
                if (promoTexts.isNotEmpty()) {
                    fetchThemeStrings(promoTexts)
                }
            } else paywallTheme = null
        }

        // Without an annual package or its product the discount is 0, which also marks the paywall
        // as not a trial below.
        val discountPercent = if (annual == null || annual.product == null) {
            0
        } else {
            annual.product.discountPercent()
        }
        val remoteConfigKey = experiment?.remoteConfigKey
        // Remote config answers with "control" or "variant", and any other string maps to N_A.
        // Without an experiment the group is null.
        val group = if (remoteConfigKey != null) {
            val remoteConfigGroup = remoteConfig.getConfigString(remoteConfigKey)
            when (remoteConfigGroup) {
                "control" -> ExperimentGroup.CONTROL
                "variant" -> ExperimentGroup.VARIANT
                else -> ExperimentGroup.N_A
            }
        } else {
            null
        }
        val experimentName = experiment?.remoteConfigKey
        mutableEvent.setValueInMainScope(
            BillingViewState.PaywallInfoState(
                group, experimentName, discountPercent > 0, paywallTheme?.name
            )
        )

        // Items are built only when savings are allowed to be absent or the annual package has a
        // discount. When neither holds, nothing further is emitted after PaywallInfoState.
        if (allowNoSavings || discountPercent > 0) {
            val allPackages = offerings.getAvailablePackages(offeringId)
            val packageIds = getOfferingIdsForPaywall(tier)
            // Only packages whose identifier is in the tier's list are kept, each priced from the
            // package with the same identifier in getAvailablePackages.
            val packagesMapped: MutableList<PackageItem> =
                packages?.filter { packageIds.contains(it.identifier) }?.map {
                    val product = allPackages?.find { item -> item.identifier == it.identifier }
                    val discountPercent = product.calculateDiscountPercent(it)

                    PackageItem(
                        product?.product?.price?.formatted,
                        discountPercent,
                        it,
                        false,
                    )
                }?.toMutableList() ?: mutableListOf()

            // An empty result becomes an error, so the screen never gets an empty package list
            // from this path.
            if (packagesMapped.isNotEmpty()) {
                if (packagesMapped.size > 1) {
                    packagesMapped.sortWith(PackageRankComparator(model = this))
                }
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        packages = packagesMapped,
                        theme = paywallTheme
                    )
                }
                mutableEvent.setValueInMainScope(BillingViewState.UpdateState(PaywallConfig(packages = packagesMapped)))
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            } else {
                mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
                mutableState.update { it.copy(isLoading = false) }
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

    /**
     * UpdateState(null) goes out first, then the user and meal planner are refreshed before
     * SuccessState, so the success screen sees refreshed data.
     */
    private suspend fun BillingViewModel.completePurchase() {
        mutableEvent.setValueInMainScope(BillingViewState.UpdateState(null))
        userRepository.refreshUser()
        mealPlannerRepository.syncMealPlanner()
        mutableEvent.setValueInMainScope(BillingViewState.SuccessState)
        mutableState.update { it.copy(hasError = false) }
        mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
    }

    /**
     * Builds items for a user who already holds entitlements. The first entitlement's package
     * marks the current plan, and useDiscount switches to the yearly discount offering named
     * below.
     */
    internal suspend fun BillingViewModel.applyActiveProducts(
        useDiscount: Boolean,
        offerings: Offerings?,
        entitlementInfo: List<Pair<EntitlementInfo, Package>>?
    ) {
        val entitlement = entitlementInfo?.firstOrNull()?.second

        val availablePackages = offerings?.getAvailablePackages(
            if (useDiscount) "com.zalravia.ZalraVia.mealplan.yearly.discount40" else null
        )
        val packageItems = mutableListOf<PackageItem>()

        if (useDiscount) {

            // Only the annual package of the discount offering is shown, with its discount
            // measured against the annual package of the base list.
            val discountPackage = offerings?.get("com.zalravia.ZalraVia.mealplan.yearly.discount40")?.availablePackages?.firstOrNull { it.identifier == "\$rc_annual" }
            val availablePackage = availablePackages?.firstOrNull { it.identifier == "\$rc_annual" }

            val discountPercent = availablePackage.calculateDiscountPercent(discountPackage)

            discountPackage?.let {
                packageItems.add(
                    PackageItem(
                        price = availablePackage?.product?.price?.formatted,
                        discountPercent = discountPercent,
                        pkg = it,
                        isCurrent = false
                    )
                )
            }
        } else {

            val packages = mutableListOf<Package>()

            // The entitlement's package goes first, followed by the current offering's packages
            // with other identifiers. For example, entitlement $rc_annual with current
            // [$rc_annual, $rc_monthly] gives [$rc_annual marked current, $rc_monthly].
            entitlement?.let {
                packages.add(it)
            }
            packages.addAll(offerings?.current?.availablePackages?.filter { it.identifier != entitlement?.identifier }
                ?: emptyList())

            packages.forEach { pack ->
                val availablePackage = availablePackages?.firstOrNull { it.identifier == pack.identifier }

                val discountPercent = availablePackage.calculateDiscountPercent(pack)
                packageItems.add(
                    PackageItem(
                        price = availablePackage?.product?.price?.formatted,
                        discountPercent = discountPercent,
                        pkg = pack,
                        isCurrent = (pack.identifier == entitlement?.identifier)
                    )
                )
            }
        }
        // Both entitlements and items are needed; otherwise only an error is shown. The non-null
        // assertion below relies on this check already ruling out null.
        if (!entitlementInfo.isNullOrEmpty() && packageItems.isNotEmpty()) {
            mutableState.update {
                it.copy(
                    entitlements = entitlementInfo.map { it.first },
                    isLoading = false,
                    packages = packageItems
                )
            }
            mutableEvent.setValueInMainScope(BillingViewState.UpdateState(PaywallConfig(entitlementInfo!!.map { it.first }, packageItems)))
        } else {
            mutableState.update {
                it.copy(
                    isLoading = false
                )
            }
            mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
        }
    }

    /**
     * Loads the packages of one offering for a feature entry point and reports whether its annual
     * package is discounted.
     */
    internal suspend fun BillingViewModel.fetchProductOfferings(
        offeringId: String,
        feature: String,
        offerings: Offerings?
    ) {

        // Get subcription package to compare their discount percentage
        val yearlyOffering = offerings?.getAvailablePackages(offeringId)
        // The items shown come from this offering, while yearlyOffering supplies the base price
        // and discount for each identifier.
        val featureOffering = offerings?.get(offeringId)?.availablePackages

        // Tell the view whether the annual package of this offering carries a discount
        val annualPackage = featureOffering?.firstOrNull { it.identifier == "\$rc_annual" }
        val annualDiscount = annualPackage?.product?.discountPercent() ?: 0
        mutableEvent.setValueInMainScope(BillingViewState.PaywallInfoState(null, null, annualDiscount > 0, null))

        // Filter the available packages based on selected package and feature
        val packages = getOfferingIdsForPaywall(feature).toMutableList()
        // This check compares store product ids with the identifier list. When none match,
        // "$rc_annual" is appended, and since only contains is used later, a duplicate entry
        // changes nothing.
        if (featureOffering != null && featureOffering.none { packages.contains(it.product.id) }) {
            packages.add("\$rc_annual")
        }

        val packageItems = mutableListOf<PackageItem>()
        featureOffering?.forEach { pack ->
            if (packages.contains(pack.identifier)) {
                val availablePackage = yearlyOffering?.find { it.identifier == pack.identifier }
                val discountPercent = availablePackage.calculateDiscountPercent(pack)
                packageItems.add(
                    PackageItem(
                        price = availablePackage?.product?.price?.formatted,
                        discountPercent = discountPercent,
                        pkg = pack,
                        isCurrent = false
                    )
                )
            }
        }

        // On success the items are sorted by rank and stored; only the empty case sends events.
        if (packageItems.isNotEmpty()) {
            if (packageItems.size > 1) {
                packageItems.sortWith(PackageRankComparator(model = this))
            }

            mutableState.update {
                it.copy(isLoading = false, packages = packageItems)
            }
        } else {
            // Notify user if product not found
            mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
            mutableState.update { it.copy(isLoading = false) }
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
        }
    }

    /**
     * Fetches theme texts from remote config and stores them in state as a map from each text key
     * to its value.
     */
    private suspend fun BillingViewModel.fetchThemeStrings(promoTexts: List<String>) {
        // Themes are loaded only when a text is missing from the cache
        val themes = if (promoTexts.any { !state.value.themes.containsKey(it) }) {
            promoTexts.associateWith { remoteConfig.getConfigString(it).orEmpty() }
        } else {
            state.value.themes
        }
        mutableState.update { it.copy(themes = themes) }
    }

    /**
     * The screen receives the title and message from PurchaseErrorMapper, then hasError is set to
     * false and loading is cleared.
     */
    private suspend fun BillingViewModel.handlePurchasesError(error: PurchasesError) {
        // The error code alone selects the title and description shown.
        val errorResult = PurchaseErrorMapper.map(error.code)
        mutableEvent.setValueInMainScope(
            BillingViewState.ErrorState(
                title = errorResult.title,
                description = errorResult.message
            )
        )
        mutableState.update { it.copy(hasError = false) }
        mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
    }

    /**
     * Buys a package: the one passed in or else the selected one. Without either, it reports an
     * error and stops before any loading event is sent.
     */
    internal suspend fun purchaseFlow(
        packageToSubscribeTo: Package?,
        model: BillingViewModel,
        activity: Activity
    ) {
        val pkg = packageToSubscribeTo ?: model.getSelectedPackage()
        if (pkg == null) {
            model.mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
            model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            return
        }

        // Recording the identifier keeps selectedOffering in line with the package actually being
        // bought.
        model.mutableSelectedOffering.emit(pkg.identifier)
        model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))

        // The user's hashId is used first, and when it is empty getUserId supplies the value. If
        // both are null or empty, the purchase stops with an error.
        val userHashId: String? = runBlocking { restoreUserHashId(model) }.ifEmpty { model.userRepository.getUserId() }
        if (userHashId.isNullOrEmpty()) {
            model.mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
            model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            return
        }

        // purchaseTrace is set to true for the duration of the purchase, and the account creation
        // branch sets it back to false.
        model.mutableState.update { it.copy(purchaseTrace = true) }

        model.subscriptionRepository.startPurchase(
            activity,
            pkg,
            userHashId,
            pkg.packageType == PackageType.ANNUAL,
        ).collectLatest { state ->
            when (state) {
                is PurchaseState.Success -> {
                    if (state.isSuccessful) {
                        // A user with an id finishes through completePurchase in a new coroutine.
                        // Without an id, the screen is sent to account creation instead.
                        if (runBlocking { model.userRepository.getUser().id }.isNotEmpty()) {
                            model.viewModelScope.launch { model.completePurchase() }
                        } else {
                            model.mutableEvent.setValueInMainScope(
                                BillingViewState.UpdateState(null)
                            )
                            model.mutableEvent.setValueInMainScope(
                                BillingViewState.ForceAccountCreationState
                            )
                            model.mutableState.update { it.copy(purchaseTrace = false) }
                            model.mutableEvent.setValueInMainScope(
                                BillingViewState.LoadingState(false)
                            )
                        }
                    } else {
                        // A success result that is not successful is reported as a store problem.
                        model.handlePurchasesError(
                            PurchasesError(
                                PurchasesErrorCode.StoreProblemError
                            )
                        )
                    }
                }

                is PurchaseState.Error -> state.error?.let { error ->
                    model.handlePurchasesError(error)
                }
            }
        }
    }

    /**
     * Handles one restore result: a successful one refreshes the user and meal planner in a new
     * coroutine, then emits SuccessState and clears loading.
     */
    internal suspend fun restorePurchaseResult(response: PurchaseState, model: BillingViewModel) {
        when (response) {
            is PurchaseState.Success -> {
                if (response.isSuccessful) {
                    model.viewModelScope.launch {
                        model.userRepository.refreshUser()
                        model.mealPlannerRepository.refresh()
                        model.mutableEvent.setValueInMainScope(BillingViewState.SuccessState)
                        model.mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
                    }
                } else {
                    // An unsuccessful success result is reported as an unknown error. An Error
                    // result without an error object emits nothing.
                    model.handlePurchasesError(PurchasesError(PurchasesErrorCode.UnknownError))
                }
            }
            is PurchaseState.Error ->
                response.error?.let { error ->
                    model.handlePurchasesError(error)
                }
        }
    }

    suspend fun restoreUserHashId(model: BillingViewModel): String {
        return model.userRepository.getUser().hashId
    }

    /**
     * Tracks a paywall view, first waiting one second when delayFirst is set. onboardingFlow is
     * sent as the trial flag and paywallPlacement as the theme, while experimentName is always
     * null.
     */
    internal suspend fun trackPaywallPresentedAfterDelay(
        delayFirst: Boolean,
        model: BillingViewModel,
        group: ExperimentGroup,
        paywallId: String,
        onboardingFlow: Boolean,
        paywallPlacement: String?
    ) {
        if (delayFirst) {
            delay(1000L)
        }

        model.tracking.trackPaywall(
            paywall = paywallId, theme = paywallPlacement, experiment = group,
            experimentName = null, trial = onboardingFlow, remoteConfig = model.remoteConfig.isPaywallRemote
        )
    }
}
