package com.zalravia.billing.viewmodel

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.billing.Experiment
import com.zalravia.core.data.model.billing.ForcedOffering
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.ExperimentGroup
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
import unnamed.PurchaseState
import unnamed.calculateDiscountPercent
import unnamed.getAvailablePackages
import unnamed.SubscriptionRepository
import unnamed.calculatePrice
import unnamed.calculatePriceString

/**
 * Screen state for paywalls and purchases. Continuous values go through state; one-off UI actions
 * go through event, which several methods drive from background coroutines.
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
    private val mutableState = MutableStateFlow(BillingUiState())
    val state: StateFlow<BillingUiState> = mutableState.asStateFlow()

    private val mutableEvent = MutableEventFlow<BillingViewState?>()
    val event: LiveData<BillingViewState?> =
        mutableEvent

    private val mutablePackages = MutableEventFlow<Map<String, Package>?>()
    private val packages: LiveData<Map<String, Package>?> =
        mutablePackages

    var paywallConfig: PaywallConfig? = null

    /**
     * Read once when the view model is built, so later remote config changes do not affect this
     * instance.
     */
    private val premiumEnabled = remoteConfig.isTrialBenefitsPaywall()

    private val mutableSelectedOffering = MutableEventFlow<String?>()
    val selectedOffering : LiveData<String?> = mutableSelectedOffering

    // Sort rank of a package type; unknown types go last.
    private fun getPackageTypeRank(packageType: String) =
        when (packageType) {
            "ai_annual" -> 3
            "pro_annual" -> 0
            "\$rc_annual" -> 1
            "\$rc_monthly" -> 2
            else -> 4
        }

    /**
     * Null when no offering has been selected yet or packages have not loaded. The lookup key is
     * the package identifier.
     */
    fun getSelectedPackage(): Package? = selectedOffering.value?.let { packages.value?.get(it) }

    /**
     * Order matters: entries are listed in display order. CHAT offers ai_annual only to
     * non-subscribers, and RECIPE offers the annual and monthly packages only to non-premium
     * users. A null or unknown type gets annual and monthly.
     */
    private fun getOfferingIdsForPaywall(paywallType: String?): List<String> =
        when (paywallType) {
            "CHAT" -> mutableListOf("pro_annual").apply {
                if (!subscriptionRepository.hasAnyAccess()) {
                    add("ai_annual")
                }
            }

            "DEFAULT" -> mutableListOf("pro_annual", "\$rc_annual", "\$rc_monthly")
            "PRO" -> mutableListOf("pro_annual", "\$rc_annual", "\$rc_monthly")
            "PRO_UPGRADE" -> mutableListOf("pro_annual")
            "RECIPE" -> mutableListOf<String>().apply {
                add("pro_annual")
                if (!subscriptionRepository.hasMealplanner()) {
                    add("\$rc_annual")
                    add("\$rc_monthly")
                }
            }
            "LAVITA" -> mutableListOf("\$rc_annual")
            "SPECIAL_OFFER" -> mutableListOf("pro_annual")
            else -> mutableListOf("\$rc_annual", "\$rc_monthly")
        }

    fun fetchActiveProducts(isLoading: Boolean = false) {
        viewModelScope.launch(dispatcher) {
            mutableState.update { it.copy(isLoading = true) }
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            // combine emits only after both flows have produced a value, then again whenever
            // either one changes. launchIn ties this collection to viewModelScope, so it outlives
            // the launched coroutine and each call adds another collector.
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

    fun fetchProduct(offeringId: String, entryPoint: String?) {
        viewModelScope.launch(dispatcher) {
            mutableState.update { it.copy(isLoading = true) }
            // collectLatest keeps running, so every customer info update emits a fresh
            // ActiveProductsState.
            subscriptionRepository.observeCustomerInfo().collectLatest {
                mutableEvent.setValueInMainScope(
                    BillingViewState.ActiveProductsState(it.toString(), false, false, offeringId, entryPoint)
                )
                mutableState.update { state -> state.copy(isLoading = false) }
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
                val basePackages = offerings?.getAvailablePackages(offeringId)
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
                val entitlements = customerInfo?.entitlements?.active?.values?.toList().orEmpty()
                mutableState.update { state -> state.copy(isLoading = false, packages = items, entitlements = entitlements) }
                mutableEvent.setValueInMainScope(BillingViewState.UpdateState(PaywallConfig(entitlements, items)))
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

    private fun fetchThemeString(keys: List<String>) {
        viewModelScope.launch(dispatcher) {
            // One event per key, in list order. A missing key yields the empty default.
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

    private fun handlePurchaseError(error: PurchasesError) {
        viewModelScope.launch(dispatcher) {
            // The loading flag brackets the outcome event so the UI shows progress until the
            // result has been posted.
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            val errorCode = error.code.code

            // A pending payment is reported as its own state rather than as an error.
            if (error.code == PurchasesErrorCode.PaymentPendingError) {
                mutableEvent.setValueInMainScope(BillingViewState.PaymentPendingState)
            } else {
                // Example: error code 3 with message "x" gives "QO_201_3_x".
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

    fun isSubscribed() = subscriptionRepository.hasAnyAccess()

    fun isProUser() = subscriptionRepository.hasFullAccess()

    fun isPremiumEnabled() = isOnboarding && premiumEnabled

    /**
     * The flag is set before navigating, so the onboarding screen already sees it.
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

    fun purchase(activity: Activity, selectedProduct: Package? = null) {
        viewModelScope.launch(dispatcher) {
            // With a null package nothing is emitted, not even a loading state.
            selectedProduct?.let { product ->
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
                val isOfferingIdNotProAnnual = product.offering != "pro_annual"

                // This blocks the worker thread until the first user id arrives. It yields null if
                // the flow completes without emitting.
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

                // Loading is cleared whichever branch was taken.
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

    /**
     * Buys the selected package through the billing library with the user's hash id. A successful
     * purchase syncs the meal planner and sends SuccessState, or asks for an account when the user
     * has none; a refused one goes through handlePurchaseError.
     */
    fun startPurchase(activity: Activity) {
        viewModelScope.launch(dispatcher) {
            val pkg = getSelectedPackage()
            val userHashId = userRepository.getUser().hashId
            if (pkg == null || userHashId.isEmpty()) {
                mutableEvent.setValueInMainScope(BillingViewState.ErrorState())
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
                return@launch
            }
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            subscriptionRepository.startPurchase(
                activity, pkg, userHashId, pkg.packageType == PackageType.ANNUAL
            ).collectLatest { state ->
                when (state) {
                    is PurchaseState.Success -> if (!state.isSuccessful) {
                        handlePurchaseError(PurchasesError(PurchasesErrorCode.StoreProblemError))
                    } else if (userRepository.getUser().id.isNotEmpty()) {
                        mealPlannerRepository.syncMealPlanner()
                        mutableEvent.setValueInMainScope(BillingViewState.SuccessState)
                        mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
                    } else {
                        mutableEvent.setValueInMainScope(BillingViewState.ForceAccountCreationState)
                        mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
                    }
                    is PurchaseState.Error -> state.error?.let { handlePurchaseError(it) }
                }
            }
        }
    }

    fun restorePurchase() {
        viewModelScope.launch(dispatcher) {
            mutableEvent.setValueInMainScope(BillingViewState.LoadingState(true))
            // A missing id becomes empty, which sends the user to the login path below.
            val userId = runBlocking { userRepository.getUser().hashId }

            if (userId.isNotEmpty()) {
                // One RestoredState is emitted per restore result, as long as the flow keeps
                // emitting.
                subscriptionRepository.restorePurchase(userId).collectLatest {
                    mutableEvent.setValueInMainScope(BillingViewState.RestoredState(it.toString()))
                }
            } else {
                mutableEvent.setValueInMainScope(BillingViewState.LoginRequiredState)
                mutableEvent.setValueInMainScope(BillingViewState.LoadingState(false))
            }
        }
    }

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
        // The offering is recorded before the packages are updated, so getSelectedPackage already
        // returns the new choice.
        mutableSelectedOffering.setValue(id)

        // Only the package with the given identifier stays selected.
        state.value.packages.onEach {
            it.selected.value =  it.pkg.identifier == id
        }

        mutableState.update {
            // Falls back to a price of 0 when no package carries the given identifier.
            val selectedPackage = it.packages.firstOrNull { item -> item.selected.value }?.pkg?.product
            it.copy(price = selectedPackage?.let { product -> calculatePrice(product) } ?: 0)
        }
    }

    /**
     * The flag must be exactly true; a null variant counts as hidden.
     */
    private fun isExperimentVisible(experiment: Experiment, isOnboarding: Boolean): Boolean =
        remoteConfig.getVariantFlag(experiment.remoteConfigKey) == true && experiment.fitsContext(
            isOnboarding
        )

    /**
     * Context is matched against "all" or "onboarding" in lowercase. An empty id is never visible.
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

    fun trackExperiment(isTrial: Boolean, experimentGroup: ExperimentGroup?, experimentName: String?) =
        trackPaywallPresented(isTrial, experimentGroup, experimentName)

    /** Opens the paywall of the given type in place of this one (same onboarding flag). */
    fun navigateTo(paywall: NavigationController.Paywall) =
        navigationController.openPaywall(paywall = paywall, onboarding = isOnboarding, popBackstack = true)

    fun trackPaywallPresented(
        isTrial: Boolean,
        experimentGroup: ExperimentGroup? = null,
        experimentName: String? = null,
        theme: String? = null,
        withDelay: Boolean = false
    ) {
        // This runs on viewModelScope's own dispatcher, not on the injected one. A paywall event
        // is tracked again on every customer info update.
        viewModelScope
            .launch { subscriptionRepository.observeCustomerInfo()
                .collectLatest {
                    val remote = remoteConfig.isPaywallRemote

                    // A null or empty expiration date maps to "paywall" and any other value to
                    // "no_paywall". withDelay overrides both with "repeat_paywall".
                    val activeProduct = it?.latestExpirationDate?.toString()
                        .isNullOrEmpty().let { isExpired -> if (isExpired) "paywall" else "no_paywall" }

                    tracking
                        .trackPaywall(paywall = if (withDelay) "repeat_paywall" else activeProduct,
                            theme = theme, experiment = experimentGroup, experimentName = experimentName,
                            trial = isTrial, remoteConfig = remote)
                } }
    }
}
