/*
 * Presents a discounted-subscription offer during cancellation, building on the billing screen
 * base so purchases run through its view model. When the view is created, the toolbar back action
 * and the continue button are wired first. The state observer is registered next, and only after
 * that is the discount flag set and the offering loaded. Each BillingViewState then drives the UI:
 * loading toggles the spinner, errors open a dialog, success is handed back to the view model, and
 * an update binds the first package's prices and arms the discount button with that package.
 */
package com.zalravia.profile.cancellation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.zalravia.billing.ui.BillingFragment
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.core.extension.SubscriptionType
import com.zalravia.core.ui.R
import com.zalravia.profile.cancellation.viewmodel.CancellationDiscountViewModel
import com.zalravia.tracking.model.AppScreenName
import com.revenuecat.purchases.models.StoreProduct
import unnamed.CancellationDiscountBinding
import unnamed.PackageItem
import unnamed.PaywallConfig
import unnamed.applyInsetPadding
import unnamed.formatMonthlyPrice
import unnamed.formatYearlyPrice
import unnamed.isTrial
import unnamed.trialDays
import org.koin.androidx.viewmodel.ext.android.viewModel

class CancellationDiscountFragment : BillingFragment() {
    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    private val viewModel: CancellationDiscountViewModel by viewModel()
    private lateinit var binding: CancellationDiscountBinding
    /**
     * Defaults to the cancellation-offer screen; setCurrentScreen overwrites it.
     */
    override var screenName: AppScreenName? = AppScreenName.CANCELLATION_OFFER

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CancellationDiscountBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.container.applyInsetPadding()
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                onBackClicked(it)
            }
        }
        binding.btnContinue.setOnClickListener {
            onContinueClicked(it)
        }
        observeViewModel()
        // The discount flag is set before the offering is requested, so it already holds true if
        // the view model reads it while loading.
        viewModel.setDiscountEnabled(purchaseDiscount = true)
        viewModel.loadOffering()
    }

    override fun onAccountCreated() {
    }

    private fun observeViewModel() {
        viewModel.state.observe(
            viewLifecycleOwner,
            Observer { state ->
                handleViewState(state)
            }
        )
    }

    private fun handleViewState(state: BillingViewState) {
        when (state) {
            is BillingViewState.ErrorState -> {
                // Falls back to generic alert title and message resources when the error carries
                // none; state.mail is passed to the dialog unchanged.
                val title = getString(state.title ?: R.string.deeplink_alert_title)
                val description =
                    getString(state.description ?: R.string.deeplink_error_message)
                showErrorDialog(title, description, state.mail)
            }
            is BillingViewState.LoadingState -> {
                binding.pbLoading.isVisible = state.isLoading
            }
            is BillingViewState.SuccessState -> {
                // A completed purchase needs no view change here; the view model decides what
                // follows.
                viewModel.onPurchaseSucceeded()
            }
            is BillingViewState.UpdateState -> {
                // A null billingViewData leaves the spinner as it is. An empty package list skips
                // binding and arming the button but still hides the spinner.
                state.billingViewData?.let { billingViewData ->
                    (billingViewData.packages.firstOrNull())
                        ?.let { packageItem ->
                            bindPrices(
                                packageItem.pkg.product,
                                discount = packageItem.discountPercent,
                                defaultPrice = packageItem.price
                            )
                            // The listener is replaced on every update, so a click buys the
                            // package from the most recent state.
                            binding.btnDiscount.setOnClickListener {
                                startDiscountPurchase(
                                    billingViewData,
                                    packageItem,
                                    it
                                )
                            }
                        }
                    binding.pbLoading.isVisible = false
                }
            }
            else -> Unit
        }
    }

    private fun startDiscountPurchase(
        billingViewData: PaywallConfig,
        packageItem: PackageItem,
        view: View
    ) {
        // Tracked before the activity check, so the tap is recorded even when no activity is
        // attached and no purchase starts.
        trackEvent(R.string.button_get_discount)
        activity?.let { activity ->
            val entitlement =
                billingViewData.entitlements.find { entitlementItem -> entitlementItem.identifier == "mealplanner" }
            if (entitlement != null) {
                // takeIf yields TRIAL for a trial entitlement and null otherwise, so non-trial
                // purchases pass no subscription type.
                viewModel.startPurchase(activity, packageItem.pkg, entitlement.productIdentifier, SubscriptionType.TRIAL.takeIf { entitlement.isTrial() })
            }
        }
    }

    private fun onBackClicked(view: View) {
        trackEvent(R.string.action_back)
        viewModel.onBackPressed()
        // The view model is notified first, then the activity's back dispatcher performs the
        // navigation.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onContinueClicked(view: View) {
        trackEvent(R.string.button_continue_cancellation)
        viewModel.onContinue()
    }

    private fun bindPrices(
        newProduct: StoreProduct,
        discount: Int?,
        defaultPrice: String?
    ) {
        binding.inSubscription.let {
            it.tvSubscriptionTitle.text = getString(R.string.mealplanner_subscription_yearly)

            it.tvSubscriptionMainPrice.text = newProduct.formatMonthlyPrice(requireContext(), true)

            // Views are only ever made visible here, never hidden, so a later update without a
            // discount leaves an earlier label on screen.
            if (discount != null) {
                // Picks the combined label when the product has any trial days. The %@% token is
                // then replaced by the percentage, so a discount of 30 turns %@% into 30.
                val labelText = if (newProduct.trialDays() > 0) {
                    R.string.label_discount_and_free_trial
                } else {
                    R.string.label_discount
                }
                it.tvSubscriptionDiscount.text = getString(labelText).replace(
                    "%@%",
                    discount.toString()
                )
                it.tvSubscriptionDiscount.isVisible = true
            }

            // The original price is shown together with its strike-through view; a null price
            // leaves both hidden unless an earlier update showed them.
            if (defaultPrice != null) {
                it.tvSubscriptionOriginalPrice.text = defaultPrice
                it.tvSubscriptionOriginalPrice.isVisible = true
                it.vSubscriptionOriginalStrikeThrough.isVisible = true
            }

            // The yearly price is always bound and shown, whether or not a discount or original
            // price exists.
            it.tvSubscriptionPrice.text = newProduct.formatYearlyPrice(requireContext())
            it.tvSubscriptionPrice.isVisible = true
        }
    }
}
