/*
 * Drives a subscription paywall by turning store offerings into per-plan packages and formatted
 * prices, then running purchase and restore flows through the store SDK.
 * consumeRevenueCatOfferings fills the LiveData fields with packages, product ids, per-week and
 * per-month prices and a discount flag, and the screen observes them. The selected plan and the
 * loaded package map together decide which package getSelectedPackage returns to startPurchase and
 * trackStartPurchase. Loading states, errors and navigation-free events reach the screen as
 * UiEvent values through a single buffered channel. Purchase and restore register
 * subscriptionCallback with the webservice before calling the store.
 */
package com.zalravia.mealplanner.subscription

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.SkuDetails
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.UserSettings
import com.zalravia.core.presentation.BaseViewModel
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.R
import com.zalravia.network.webservice.mealplannersubscription.WebserviceMealplannerSubscription
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.common.priceAmount
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import java.text.NumberFormat
import java.time.Period
import java.util.Currency
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.NavigationController
import unnamed.TermsHelper
import unnamed.UiEvent
import unnamed.UserSettingsHelper
import unnamed.WebserviceError

/**
 * offeringLink may be null; it picks an alternative offering in consumeRevenueCatOfferings and is
 * passed on unchanged by openOffering.
 */
class MealPlannerSubscriptionAViewModel(
    private val offeringLink: String?,
    private val webservice: WebserviceMealplannerSubscription,
    private val analytics: Analytics,
    private val termsHelper: TermsHelper,
    private val navigationController: NavigationController,
    private val userSettingsHelper: UserSettingsHelper,
    private val mealPlannerService: MealplannerService
) : BaseViewModel() {

    /**
     * Set with .value, so writes here must happen on the main thread; it starts as YEARLY from
     * init.
     */
    private val selectedPlanState = MutableLiveData<Plan>()
    val selectedPlanData: LiveData<Plan> = selectedPlanState
    /**
     * BUFFERED capacity lets send return without waiting for a collector until the buffer fills,
     * after which send suspends. Because receiveAsFlow is used, each event goes to exactly one
     * collector and is not replayed to later ones.
     */
    private val uiEventChannel = Channel<UiEvent>(Channel.BUFFERED)
    val uiEvents: Flow<UiEvent> = uiEventChannel.receiveAsFlow()

    /**
     * Null until offerings arrive, and also null when neither the linked nor the current offering
     * has packages.
     */
    private val packagesByPlanState = MutableLiveData<Map<Plan, Package>?>()
    val packagesByPlanData: LiveData<Map<Plan, Package>?> = packagesByPlanState

    /**
     * True only when the default offering's yearly package costs more than the yearly package
     * actually shown.
     */
    private val hasDiscountState = MutableLiveData<Boolean>()
    val hasDiscountData: LiveData<Boolean> = hasDiscountState

    private val yearlyWeeklyPriceState = MutableLiveData<String>()
    val yearlyWeeklyPriceData: LiveData<String> = yearlyWeeklyPriceState

    private val yearlyMonthlyPriceState = MutableLiveData<String>()
    val yearlyMonthlyPriceData: LiveData<String> = yearlyMonthlyPriceState

    /**
     * Holds the per-month price of the yearly package from the fixed default offering, which can
     * differ from yearlyMonthlyPriceData when offeringLink selects another offering.
     */
    private val yearlyPriceState = MutableLiveData<String>()
    val yearlyPriceData: LiveData<String> = yearlyPriceState

    private val yearlyProductIdState = MutableLiveData<String>()
    val yearlyProductIdData: LiveData<String> = yearlyProductIdState

    private val monthlyWeeklyPriceState = MutableLiveData<String>()
    val monthlyWeeklyPriceData: LiveData<String> = monthlyWeeklyPriceState

    private val monthlyProductIdState = MutableLiveData<String>()
    val monthlyProductIdData: LiveData<String> = monthlyProductIdState

    /**
     * Ends loading and navigates only on success; on failure it shows an error dialog but sends no
     * Loading(false) itself.
     */
    val subscriptionCallback: WebserviceMealplannerSubscription.SubscriptionCallback =
        object : WebserviceMealplannerSubscription.SubscriptionCallback {
            override fun onSubscriptionSet() {
                viewModelScope.launch {
                    userSettingsHelper.setLoading(false)
                    mealPlannerService.refresh()
                    uiEventChannel.send(UiEvent.Loading(false))
                    navigationController.openMealPlanner()
                }
            }

            override fun onError(error: WebserviceError) {
                viewModelScope.launch {
                    // Each branch compares error by equality against a freshly built
                    // WebserviceError, so matching depends on how that type defines equals;
                    // anything unmatched falls to the generic backend message.
                    val uiEvent = when(error) {
                        WebserviceError.serviceUnavailable() -> UiEvent.ShowError(
                            R.string.mealplanner_error_oops_title,
                            R.string.mealplanner_backend_503_message,
                            wasReported = true
                        )
                        WebserviceError.badGateway() -> UiEvent.ShowError(
                            R.string.mealplanner_error_oops_title,
                            R.string.mealplanner_backend_502_message,
                            wasReported = true
                        )
                        WebserviceError.internalServerError() -> UiEvent.ShowError(
                            R.string.mealplanner_error_oops_title,
                            R.string.mealplanner_backend_500_message,
                            wasReported = true
                        )
                        WebserviceError.notFound() -> UiEvent.ShowError(
                            R.string.mealplanner_error_oops_title,
                            R.string.mealplanner_backend_404_message,
                            wasReported = true
                        )
                        else -> UiEvent.ShowError(
                            R.string.mealplanner_error_oops_title,
                            R.string.mealplanner_rc_unknown_backend_error_message,
                            wasReported = true
                        )
                    }
                    uiEventChannel.send(uiEvent)
                }
            }
        }

    init {
        // Set before the offerings request so that, once packagesByPlanData is filled,
        // getSelectedPackage resolves to the yearly package without any user action.
        selectedPlanState.value = Plan.YEARLY
        consumeRevenueCatOfferings()
        analytics.trackMealPlannerSubscriptionScreen()
    }

    /**
     * Compares prices in micros; either price missing, or equal prices, yields false. Example:
     * default yearly 59_990_000 versus shown yearly 39_990_000 gives true.
     */
    private fun updateHasDiscount(
        originalProduct: List<Package>?,
        currentlyAvailableYearlyProduct: Package?
    ) {
        // Matches the package type's name against the plan label, so a yearly package of a
        // different type name is not found and the flag stays false.
        val originalYearlyProductPrice =
            originalProduct?.firstOrNull { it.packageType.name == Plan.YEARLY.label }?.product?.priceAmountMicros
        val currentlyAvailableYearlyProductPrice = currentlyAvailableYearlyProduct?.product?.priceAmountMicros
        if (originalYearlyProductPrice!=null && currentlyAvailableYearlyProductPrice!=null && originalYearlyProductPrice > currentlyAvailableYearlyProductPrice) {
            hasDiscountState.postValue(true)
        } else {
            hasDiscountState.postValue(false)
        }
    }

    /**
     * Does nothing when the chosen offering has no monthly package, leaving earlier values in
     * place.
     */
    private fun updateMonthlyPackage(originalMonthlyProduct: Package?) {
        originalMonthlyProduct?.let{ pkg ->
            monthlyProductIdState.postValue(pkg.product.d())
            updateMonthlyPrice(pkg)
        }
    }

    /**
     * Reads from the default offering's packages, not from the offering the user will buy.
     */
    private fun updateYearlyPrice(originalProduct: List<Package>?) {
        val pkg = originalProduct?.firstOrNull { it.packageType.name == Plan.YEARLY.label }
        pkg?.let {
            yearlyPriceState.postValue(formatYearlyPricePerMonth(pkg))
        }
    }

    /**
     * A null package leaves the yearly product id and price fields untouched.
     */
    private fun updateYearlyPackage(yearlyPackage: Package?) {
        yearlyPackage?.let {
            yearlyProductIdState.postValue(it.product.d())
            yearlyMonthlyPriceState.postValue(formatYearlyPricePerMonth(it))
            updateYearlyPricePerWeek(it)
        }
    }

    fun consumeRevenueCatOfferings() {
        viewModelScope.launch {
            // The loading event is sent before the request; the offerings callback itself sends no
            // loading events.
            uiEventChannel.send(UiEvent.Loading(true))
            // getOfferingsWith only registers the callbacks and returns, so the code after it runs
            // without waiting for the offerings.
            Purchases.sharedInstance.getOfferingsWith({
                // errors are ignored here
            }) { offerings ->
                val originalOffering = offerings["com.zalravia.ZalraVia.mealplan.default"]
                // takeIf turns an empty package list into null, so the downstream update methods
                // treat empty and missing alike.
                val availablePackages = originalOffering?.availablePackages?.takeIf {
                    it.isNotEmpty()
                }

                updateYearlyPrice(availablePackages)

                val defaultOffering = offerings.current
                // Uses the linked offering only when it exists and has packages; otherwise falls
                // back to the current offering. Example: a link naming an offering with zero
                // packages falls back to current.
                val offering = offeringLink
                    ?.let { offerings[it] }
                    ?.let { it.availablePackages.takeIf { it.isNotEmpty() } }
                    ?: defaultOffering?.availablePackages
                // associateBy keeps the last package for a plan when two map to the same Plan
                // value.
                packagesByPlanState.postValue(offering?.associateBy { Plan.fromName(it.packageType.name) })

                val yearlyPackage = offering?.firstOrNull { it.packageType.name == Plan.YEARLY.label }
                updateYearlyPackage(yearlyPackage)

                val monthlyPackage = offering?.firstOrNull { it.packageType.name == Plan.MONTHLY.label }
                updateMonthlyPackage(monthlyPackage)

                // Receives the default offering's packages and the shown yearly package, so a
                // discount only shows when offeringLink chose a cheaper offering.
                updateHasDiscount(availablePackages, yearlyPackage)
            }
            // Sent right after the request is issued, before the offerings callback has
            // necessarily run.
            uiEventChannel.send(UiEvent.Loading(false))
        }
    }

    /**
     * Spreads the monthly price over four weeks. Example: 9_990_000 micros / 4_000_000 = 2.4975,
     * shown as about 2.50 in the product's currency with the device locale's separators.
     */
    fun updateMonthlyPrice(monthlyPackage: Package) {
        val priceAmountMicros = monthlyPackage.product.priceAmountMicros
        val currency = monthlyPackage.product.priceCurrencyCode
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currency)
        // Float division keeps fractional cents; integer division would drop them.
        val formattedWeeklyPrice = format.format(priceAmountMicros / 4_000_000f)
        monthlyWeeklyPriceState.postValue(formattedWeeklyPrice)
    }

    /**
     * Example: 59_990_000 micros / 12_000_000 = 4.999, formatted as 5.00.
     */
    fun formatYearlyPricePerMonth(yearlyPackage: Package): String {
        val priceAmountMicros = yearlyPackage.product.priceAmountMicros
        val currency = yearlyPackage.product.priceCurrencyCode
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currency)
        return format.format(priceAmountMicros / 12_000_000f)
    }

    /**
     * Uses 52 weeks per year. Example: 59_990_000 / 52_000_000 ≈ 1.1537, shown as 1.15.
     */
    fun updateYearlyPricePerWeek(yearlyPackage: Package) {
        val priceAmountMicros = yearlyPackage.product.priceAmountMicros
        val currency = yearlyPackage.product.priceCurrencyCode
        val format = NumberFormat.getCurrencyInstance()
        format.currency = Currency.getInstance(currency)
        val formatted = format.format(priceAmountMicros / 52_000_000f)
        yearlyWeeklyPriceState.postValue(formatted)
    }

    fun restorePurchase() {
        viewModelScope.launch {
            val userHashId = getUserHashId()
            // An empty hash id means there is no account to restore against, so the screen gets a
            // Restore event instead of a store call.
            if (userHashId.isEmpty()) {
                uiEventChannel.send(UiEvent.Restore)
            } else {
                uiEventChannel.send(UiEvent.Loading(true))
                // Registered before the store calls begin, so webservice results arriving during
                // the restore reach subscriptionCallback.
                webservice.setCallback(subscriptionCallback)
                // Restore runs only after identify succeeds, so purchases are restored for this
                // user id rather than an anonymous one.
                Purchases.sharedInstance.identify(userHashId, object : ReceivePurchaserInfoListener {
                    override fun onError(error: PurchasesError) {
                        showError(error)
                    }

                    override fun onReceived(purchaserInfo: PurchaserInfo) {
                        Purchases.sharedInstance.restorePurchases(object : ReceivePurchaserInfoListener {
                            override fun onError(error: PurchasesError) {
                                showError(error)
                            }

                            override fun onReceived(purchaserInfo: PurchaserInfo) {
                                val mealplanner = purchaserInfo.entitlements["mealplanner"]
                                // With an active entitlement this listener leaves loading on; in
                                // this class only onSubscriptionSet turns it off in that case.
                                if (mealplanner == null || !mealplanner.isActive) {
                                    stopLoading()
                                }
                            }
                        })
                    }
                })
            }
        }
    }

    /**
     * Uses .value, so it must be called on the main thread.
     */
    fun selectPlan(plan: Plan) {
        selectedPlanState.value = plan
    }

    fun getTermsLink(): String {
        return termsHelper.getTermsLink()
    }

    fun getPrivacyLink(): String {
        return termsHelper.getPrivacyLink()
    }

    /**
     * Returns null if no plan is selected, packages are not loaded yet, or the chosen offering
     * lacks that plan.
     */
    fun getSelectedPackage(): Package? {
        return selectedPlanData.value?.let { selectedPlan ->
            packagesByPlanData.value?.get(selectedPlan)
        }
    }

    /**
     * Always clears loading first, so any error path ends the spinner before the dialog event is
     * queued.
     */
    fun showError(error: PurchasesError) {
        viewModelScope.launch {
            uiEventChannel.send(UiEvent.Loading(false))
            // Some codes set wasReported and others leave it at its default; codes not listed use
            // the generic unknown-error message with wasReported set.
            val uiEvent = when (error.code) {
                PurchasesErrorCode.UnknownError -> UiEvent.ShowError(
                    R.string.mealplanner_error_ohno_title,
                    R.string.mealplanner_rc_unknown_error_message,
                    wasReported = true
                )
                PurchasesErrorCode.StoreProblemError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_store_problem_message
                )
                PurchasesErrorCode.PurchaseNotAllowedError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_purchase_not_allowed_message
                )
                PurchasesErrorCode.ProductNotAvailableForPurchaseError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_product_not_available_message,
                    wasReported = true
                )
                PurchasesErrorCode.InvalidReceiptError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_invalid_receipt_message,
                    wasReported = true
                )
                PurchasesErrorCode.NetworkError -> UiEvent.ShowError(
                    R.string.mealplanner_error_internet_over_bord_title,
                    R.string.mealplanner_rc_network_error_message
                )
                PurchasesErrorCode.InvalidCredentialsError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_invalid_credentials_message,
                    wasReported = true
                )
                PurchasesErrorCode.UnexpectedBackendResponseError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_unknown_backend_error_message,
                    wasReported = true
                )
                PurchasesErrorCode.InvalidAppUserIdError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_invalid_receipt_message,
                    wasReported = true
                )
                PurchasesErrorCode.OperationAlreadyInProgressError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_operation_already_in_progress_message
                )
                PurchasesErrorCode.UnknownBackendError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_unknown_backend_error_message,
                    wasReported = true
                )
                PurchasesErrorCode.IneligibleError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_unknown_error_message
                )
                PurchasesErrorCode.InsufficientPermissionsError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_insufficient_permission_error_message
                )
                PurchasesErrorCode.PaymentPendingError -> UiEvent.ShowError(
                    R.string.mealplanner_error_finish_purchase_title,
                    R.string.mealplanner_rc_payment_pending_message
                )
                PurchasesErrorCode.InvalidSubscriberAttributesError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_invalid_app_user_id_message,
                    wasReported = true
                )
                PurchasesErrorCode.PurchaseCancelledError -> UiEvent.ShowError(
                    R.string.mealplanner_error_puchase_canceled_title,
                    R.string.mealplanner_rc_purchase_canceled_message
                )
                PurchasesErrorCode.ProductAlreadyPurchasedError -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_productalreadypurchasederror
                )
                else -> UiEvent.ShowError(
                    R.string.mealplanner_error_oops_title,
                    R.string.mealplanner_rc_unknown_error_message,
                    wasReported = true
                )
            }
            uiEventChannel.send(uiEvent)
        }
    }

    /**
     * Tracking happens before the login check, so a start event is recorded even when the user is
     * sent to login.
     */
    fun startPurchase(activity: Activity) {
        trackStartPurchase()
        // An empty hash id sends the user to login and no store call is made.
        val userHashId = getUserHashId()
        if (userHashId.isEmpty()) {
            navigationController.openLogin()
        } else {
            Purchases.sharedInstance.identify(getUserHashId(), object : ReceivePurchaserInfoListener {
                override fun onError(error: PurchasesError) {
                    showError(error)
                }

                override fun onReceived(purchaserInfo: PurchaserInfo) {
                    // Registered after identify succeeds and before the purchase starts.
                    webservice.setCallback(subscriptionCallback)
                    // With no selected package nothing happens, and no loading or error event is
                    // sent.
                    getSelectedPackage()?.let {
                        Purchases.sharedInstance.purchasePackageWith(
                            activity,
                            it,
                            { error, _ ->
                                trackError(error.code.name)
                                showError(error)
                            },
                            { product, purchaserInfo ->
                                val mealplanner = purchaserInfo.entitlements["mealplanner"]
                                // A completed purchase without an active entitlement just stops
                                // loading; an active one turns loading on, waiting for
                                // subscriptionCallback to finish the flow.
                                if (mealplanner == null || !mealplanner.isActive) {
                                    stopLoading()
                                } else {
                                    viewModelScope.launch {
                                        uiEventChannel.send(UiEvent.Loading(true))
                                    }
                                }
                            }
                        )
                    }
                }
            })
        }
    }

    /**
     * Sends through the coroutine scope, so it can be called from store callbacks that are not
     * coroutines.
     */
    fun stopLoading() {
        viewModelScope.launch {
            uiEventChannel.send(UiEvent.Loading(false))
        }
    }

    /**
     * Skipped when no package is selected, so a purchase started before offerings load is not
     * tracked.
     */
    fun trackStartPurchase() {
        getSelectedPackage()?.let {
            val skuId = it.product.sku
            analytics.trackPurchaseStarted(
                skuId,
                it.offering,
                it.product.priceAmount
            )
        }
    }

    /**
     * Records the same code as two separate analytics events.
     */
    fun trackError(errorCode: String) {
        analytics.trackPurchaseError(errorCode)
        analytics.trackPurchaseFailed(errorCode)
    }

    /**
     * offeringLink may be null and is passed through unchanged.
     */
    fun openOffering() {
        navigationController.openOffering(offeringLink)
    }

    /**
     * Reads only the days field of the parsed ISO-8601 period: "P1W" parses to 7 days, but "P1M"
     * gives 0. A null or malformed period makes Period.parse throw, and the catch returns 0.
     */
    fun getFreeTrialDays(sku: SkuDetails?): Int {
        return try {
            return Period.parse(sku?.freeTrialPeriod)?.days ?: 0
        } catch (exc: Exception) {
            0
        }
    }

    /**
     * Read fresh on each call, so a login between calls changes the result.
     */
    fun getUserHashId(): String {
        return UserSettings.getUserSettings(getApplication()).hashId
    }

}
