/*
 * Drives a subscription paywall screen: it loads RevenueCat offerings into plan-to-package and
 * price-card state, tracks the chosen plan, and runs purchase and restore flows through the
 * injected repository. One-shot UI signals such as loading, errors and login prompts go through a
 * buffered channel exposed as eventFlow. The selected plan and the price card are held as
 * LiveData. A purchase or restore that succeeds is followed by a second restore call, then
 * subscription and meal-planner refreshes, then navigation onward. Failures from the purchase and
 * restore flows go through showError, which maps RevenueCat error codes to a titled message and
 * clears the loading state.
 */
package com.zalravia.mealplanner.subscription.view

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.subscription.view.model.Plan
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.models.StoreProduct
import java.time.Period
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.ExperimentManager
import unnamed.KptnPreferences
import unnamed.MealPlannerRepository
import unnamed.SettingsStore
import unnamed.AboCardState
import unnamed.SubscriptionUiState
import unnamed.PurchaseState as SubscriptionResult
import unnamed.PackageUtils
import unnamed.ErrorMapper
import unnamed.toAnalyticsValue

class MealPlannerSubscriptionViewModel(
    private val offeringLink: String?,
    private val isFromOnboarding: Boolean,
    private val kptnSharedPreferences: KptnPreferences,
    private val analytics: Analytics,
    private val termsHelper: SettingsStore,
    private val navigationController: NavigationController,
    private val userRepository: UserRepository,
    private val mealPlannerRepository: MealPlannerRepository,
    private val subscriptionRepository: ExperimentManager
) : ViewModel() {

    /**
     * Starts on YEARLY, so getSelectedPackage can return a package before the user taps any plan.
     */
    private val selectedPlan = MutableLiveData(Plan.YEARLY)
    /**
     * BUFFERED lets events sent before the screen starts collecting, such as the Loading events
     * from init, wait in the buffer; send suspends only once the buffer is full.
     */
    private val events = Channel<SubscriptionUiState>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to a single collector, so two collectors would split the
     * events between them rather than each see all of them.
     */
    val eventFlow = events.receiveAsFlow()

    val selectedPlanData: LiveData<Plan> = selectedPlan
    /**
     * Filled only by consumeRevenueCatOfferings and empty until its callback runs, so
     * getSelectedPackage returns null before then.
     */
    private val packagesByPlan = MutableLiveData<Map<Plan, Package?>>()
    /**
     * Read by startPurchase for freeTrialDays; while it is still null, hasFreeTrial comes out
     * false.
     */
    private val priceInfo = MutableLiveData<AboCardState>()

    private val packagesByPlanData: LiveData<Map<Plan, Package?>> = packagesByPlan
    val priceInfoData: LiveData<AboCardState> = priceInfo

    /**
     * Safely extract free trial days from a StoreProduct's subscription options
     * Returns 0 if no trial phase exists
     */
    fun getFreeTrialDays(storeProduct: StoreProduct?): Int {
        // Only the days field of the parsed period is returned: "P7D" gives 7, "P1W" is normalised
        // by Period.parse to 7 days and also gives 7, while "P1M" gives 0 because months are not
        // turned into days. A malformed string throws inside parse and is caught here, also giving
        // 0.
        return try {
            val freePhase = storeProduct?.subscriptionOptions?.freeTrial?.freePhase
            val periodDays =
                freePhase?.billingPeriod?.iso8601?.let { Period.parse(it).days } ?: 0

            periodDays

        } catch (e: Exception) {
            0
        }
    }

    /**
     * Offerings start loading as soon as the view model is created, before any view collects
     * eventFlow; the buffered channel holds the resulting Loading events until then.
     */
    init {
        consumeRevenueCatOfferings()
        analytics.trackViewSubscribeScreen()
    }

    fun getUserId(): String {
        // runBlocking blocks the calling thread until getUser returns; an empty id means no
        // signed-in account, which restorePurchase and startPurchase both check.
        return runBlocking {
            userRepository.getUser().id
        }
    }

    fun goBack() {

        navigationController.navigateBack()
    }

    fun navigateToNextScreen() {
        val offeringLinkText = offeringLink
        // A null or empty offering link leads to onboarding; any non-empty link goes home.
        if (offeringLinkText == null || offeringLinkText.isEmpty())
            navigationController.showOnboarding()
        else
            navigateToHome()
    }

    fun navigateToHome() {
        navigationController.navigateToHome()
    }

    fun restorePurchase() {
        viewModelScope.launch {
            val currentUserId = getUserId()
            // Without a signed-in account the flow stops with LoginRequired before any loading
            // state is shown.
            if (currentUserId.isEmpty()) {
                events.send(SubscriptionUiState.LoginRequired)
                return@launch
            }

            events.send(SubscriptionUiState.Loading(true))

            // Each emitted result is handled in turn; a Success whose isSuccessful is false is
            // shown as UnknownError.
            subscriptionRepository.restorePurchase(currentUserId)
                .collect { result ->
                    when (result) {
                        is SubscriptionResult.Success -> {
                            if (result.isSuccessful) {
                                viewModelScope.launch {
                                    // A confirmed restore triggers a second restore call, and only
                                    // its first emission is used: Success refreshes and navigates,
                                    // Error shows UnknownError.
                                    val restoreResult = subscriptionRepository.restorePurchase(currentUserId).first()
                                    when (restoreResult) {
                                        is SubscriptionResult.Success -> {
                                            // ensure server state is refreshed, then navigate
                                            viewModelScope.launch {
                                                userRepository.refreshSubscription()
                                                mealPlannerRepository.refresh()
                                                navigateToNextScreen()
                                            }
                                        }

                                        is SubscriptionResult.Error -> {
                                            showError(PurchasesError(PurchasesErrorCode.UnknownError))
                                        }
                                    }
                                }
                            } else {
                                showError(PurchasesError(PurchasesErrorCode.UnknownError))
                            }
                        }

                        is SubscriptionResult.Error -> {
                            // A repository Error whose error is null is dropped, so no message is
                            // shown and Loading(true) remains the last loading event.
                            result.error?.let { showError(it) }
                        }
                    }
                }
        }

    }

    fun selectPlan(plan: Plan) {

        selectedPlan.value = plan
    }

    /** The screen hides the bottom navigation while it is open; closeScreen shows it again. */
    fun onScreenOpened() {
        navigationController.hideNavigation()
    }

    fun closeScreen() {
        navigationController.showNavigation()
    }

    fun getTermsText(): String {
        return termsHelper.termsUrl
    }

    fun getPrivacyLink(): String {
        return termsHelper.privacyUrl
    }

    fun getSelectedPackage(): Package? {
        // Returns null when no plan is selected, when offerings have not been posted yet, or when
        // the loaded offering has no package for that plan.
        val currentPlan = selectedPlanData.value ?: return null
        val packages = packagesByPlanData.value
        val selectedPackage = packages?.get(currentPlan)

        return selectedPackage
    }

    fun startPurchase(activity: Activity) {
        // Tracked before the ID and package checks, so an attempt is recorded even if the purchase
        // stops right after; nothing is tracked when no package is selected.
        trackPurchaseStarted()
        // The account's hashId wins; only when it is empty is the stored preference value used,
        // and that value may itself be null or empty.
        val hashId = runBlocking {
            val userHashId = userRepository.getUser().hashId
            if (userHashId.isEmpty()) {
                kptnSharedPreferences.getHashId()
            } else {
                userHashId
            }
        }

        // Loading(false) goes first so any spinner is cleared before the error appears.
        if (hashId.isNullOrEmpty()) {
            viewModelScope.launch {
                events.send(SubscriptionUiState.Loading(false))
                events.send(
                    SubscriptionUiState.Error(
                        title = "Invalid ID",
                        message = "No ID available for subscription",
                        interaction = true
                    )
                )
            }
            return
        }

        val selectedPackage = getSelectedPackage()
        // No package means offerings are missing or lack the chosen plan; the call returns without
        // sending any event.
        if (selectedPackage == null) {
            return
        }

        viewModelScope.launch {
            events.send(SubscriptionUiState.Loading(true))

            // A yearly package with freeTrialDays 7 gives true; the same package with 0 days, or
            // any MONTHLY package whatever its trial days, gives false. The value is passed on as
            // hasDiscount.
            val hasFreeTrial =
                if (selectedPackage.packageType != PackageType.MONTHLY) {
                    val freeTrialDays = priceInfo.value?.freeTrialDays ?: 0
                    (freeTrialDays > 0)
                } else {
                    false
                }

            subscriptionRepository.startPurchase(
                activity = activity,
                selectedPackage = selectedPackage,
                revenueCatUserSubscribeId = hashId,
                hasDiscount = hasFreeTrial
            ).collect { result ->
                when (result) {
                    is SubscriptionResult.Success -> {
                        if (result.isSuccessful) {

                            // A successful purchase without a signed-in account sends the user to
                            // log in instead of refreshing; return@collect only ends handling of
                            // this emission, not the collection.
                            val userId = getUserId()
                            if (userId.isEmpty()) {
                                forceUserToLoginAfterSubscribeWithoutAccount()
                                return@collect
                            } else {
                                viewModelScope.launch {
                                    // As in restorePurchase, the first emission of a second
                                    // restore decides; here Success also clears loading before the
                                    // meal-planner refresh, and Error is shown as
                                    // OperationAlreadyInProgressError.
                                    val restoreResult = subscriptionRepository.restorePurchase(userId).first()
                                    when (restoreResult) {
                                        is SubscriptionResult.Success -> {
                                            viewModelScope.launch {
                                                userRepository.refreshSubscription()
                                                events.send(SubscriptionUiState.Loading(false))
                                                mealPlannerRepository.refresh()
                                                navigateToNextScreen()
                                            }
                                        }

                                        is SubscriptionResult.Error -> {
                                            showError(PurchasesError(PurchasesErrorCode.OperationAlreadyInProgressError))
                                        }
                                    }
                                }
                            }
                        } else {
                            // A Success whose isSuccessful is false is mapped as
                            // StoreProblemError.
                            showError(PurchasesError(PurchasesErrorCode.StoreProblemError))
                        }
                    }

                    is SubscriptionResult.Error -> {
                        // A null error is dropped here too, leaving loading still shown.
                        result.error?.let { showError(it) }
                    }
                }
            }
        }

    }

    fun trackPurchaseStarted() {
        val pkg = getSelectedPackage()
        if (pkg != null) {
            // Sends the product id, the package's offering and the product's analytics value.
            analytics.trackPurchaseStarted(pkg.product.id, pkg.offering, pkg.product.toAnalyticsValue())
        }
    }

    fun navigateToOffering() {
        // offeringLink is passed as it stands, null included.
        navigationController.openPaywall(offeringId = offeringLink)
    }


    /**
     * Launched in its own coroutine so it can be called both from collect blocks and from
     * non-suspending code; ErrorMapper supplies the title, message and retry flag for the code.
     */
    private fun showError(error: PurchasesError) {
        viewModelScope.launch {
            val errorMapping = ErrorMapper.map(error.code)
            events.send(SubscriptionUiState.Loading(false))
            events.send(
                SubscriptionUiState.PurchaseError(
                    title = errorMapping.title,
                    message = errorMapping.message,
                    retry = errorMapping.retry
                )
            )
        }
    }

    /**
     * Fills packagesByPlan and priceInfo from the offerings callback; if the error callback runs
     * instead, neither is posted and both keep their earlier values.
     */
    fun consumeRevenueCatOfferings() {
        viewModelScope.launch {
            events.send(SubscriptionUiState.Loading(true))
            Purchases.sharedInstance.getOfferingsWith({
                // Errors while loading offerings are ignored
            }) { offerings ->
                val info = AboCardState(isFromOnboarding = isFromOnboarding)
                // Packages of the offering with this fixed identifier feed only defaultYearlyPrice
                // and trialInfo; an empty package list is treated as absent.
                val defaultOfferingPackages = offerings.get("com.zalravia.ZalraVia.mealplan.default")
                    ?.availablePackages
                    ?.takeIf { it.isNotEmpty() }
                info.defaultYearlyPrice = defaultOfferingPackages
                    ?.firstOrNull { it.packageType.name == Plan.YEARLY.id }?.product?.price?.formatted

                // The current offering's packages are replaced by those of the offering named by
                // offeringLink only when that offering exists and has packages; an unknown link
                // keeps the current ones.
                var offeringPackages = offerings.current?.availablePackages
                if (offeringLink != null) {
                    offeringPackages = offerings.get(offeringLink)?.availablePackages?.takeIf { it.isNotEmpty() } ?: offeringPackages
                }
                if (offeringPackages != null) {
                    // Keyed by Plan.fromId of each package type name; if two packages map to the
                    // same plan, associateBy keeps the later one. postValue lets the callback
                    // update LiveData from any thread.
                    packagesByPlan.postValue(offeringPackages.associateBy { Plan.fromId(it.packageType.name) })
                }
                // Plans are matched by comparing PackageType names with Plan ids; with no match
                // these yearly fields stay at their AboCardState values.
                val defaultYearlyPackage =
                    offeringPackages?.firstOrNull { it.packageType.name == Plan.YEARLY.id }
                defaultYearlyPackage?.let { monthlyPackage ->
                    info.yearlyPrice = monthlyPackage.product.price.formatted
                    info.yearlyPerMonth = PackageUtils.monthlyEquivalent(monthlyPackage)
                    info.yearlySavings = PackageUtils.savings(monthlyPackage)

                }
                val defaultMonthlyPackage =
                    offeringPackages?.firstOrNull { it.packageType.name == Plan.MONTHLY.id }
                defaultMonthlyPackage?.let { yearlyPackage ->
                    info.monthlyPrice = yearlyPackage.product.price.formatted
                    info.monthlyPerMonth = PackageUtils.monthlyPrice(yearlyPackage)
                }
                // Built from both the fixed default offering's packages and the yearly package of
                // the offering on display.
                info.trialInfo =
                    PackageUtils.trialInfo(defaultOfferingPackages, defaultYearlyPackage)

                // Posted whenever the success callback runs, even when no packages were found, in
                // which case only isFromOnboarding and any default-offering values are set.
                priceInfo.postValue(info)
            }
            // getOfferingsWith takes callbacks rather than suspending, so this is sent without
            // waiting for the offerings to arrive.
            events.send(SubscriptionUiState.Loading(false))

        }

    }

    /**
     * Clears the loading state, then sends ForceLogin, in that order.
     */
    private fun forceUserToLoginAfterSubscribeWithoutAccount() {
        viewModelScope.launch {
            events.send(SubscriptionUiState.Loading(false))
            events.send(SubscriptionUiState.ForceLogin)
        }
    }
}
