/*
 * Shows the user's current subscription. After the view exists it observes the view model's
 * events, then asks it to reload and load packages. Each update binds the first entitlement's end
 * date and its renewal-dependent buttons, then the price card of the current package. The binding
 * is set in onCreateView and used by every later method, so those methods run only after the view
 * is inflated.
 */
package com.zalravia.profile.manage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.billing.ui.BillingFragment
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.PackageType
import java.text.SimpleDateFormat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.FragmentManageSubscriptionBinding
import unnamed.LocaleManager
import unnamed.PackageItem
import unnamed.SubscriptionTracker
import unnamed.applyInsetPadding
import unnamed.formatMonthlyPrice
import unnamed.formatYearlyPrice
import unnamed.isTrial
import unnamed.openSubscriptionsPage
import unnamed.trialDays

class ManageSubscriptionFragment : BillingFragment() {

    /**
     * Built lazily on first use because requireContext needs an attached fragment. It uses the
     * first locale of the LocaleManager configuration, and the pattern has no year, so a date
     * renders as "05.03.".
     */
    val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("dd.MM.", LocaleManager(requireContext()).getLocaleConfiguration().locales[0])
    }
    /**
     * Assigned in onCreateView; reading it earlier throws.
     */
    lateinit var binding: FragmentManageSubscriptionBinding
    override var screenName: AppScreenName? = AppScreenName.MANAGE_SUBSCRIPTION
    val billingViewModel: ManageSubscriptionViewModel by viewModel()
    val subscriptionTracker: SubscriptionTracker by inject()

    override fun onAccountCreated() = Unit

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.screenName = screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentManageSubscriptionBinding.inflate(inflater, container, false)
        // The active card's spinner is hidden once here. LoadingState only toggles the alternative
        // card's spinner.
        binding.inActiveSubscription.pbLoading.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toolbar listeners and the observer are set up before reload and loadPackages are called,
        // and observeViewModel handles the states those calls post.
        binding.containerLayout.applyInsetPadding()
        setupToolbar()
        observeViewModel()
        billingViewModel.reload()
        billingViewModel.loadPackages()
    }

    fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener {
                trackEvent(R.string.action_back)
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        // Marks the active card as the selected one; nothing here ever clears it.
        binding.inActiveSubscription.root.isSelected = true
        // Cancelling goes through the view model; the screen refreshes when it posts SuccessState.
        binding.tvCancelSubscription.setOnClickListener {
            trackEvent(R.string.button_cancel_subscription)
            billingViewModel.cancelSubscription()
        }
    }

    private fun observeViewModel() {
        billingViewModel.event.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BillingViewState.ErrorState -> {
                    binding.inAlternativeSubscription.pbLoading.visibility = View.GONE
                    showErrorDialog(
                        getString(state.title ?: R.string.deeplink_alert_title),
                        getString(state.description ?: R.string.deeplink_error_message),
                        state.mail,
                    )
                }

                // After a successful action, reloading pulls fresh entitlement data, which arrives
                // as another UpdateState.
                BillingViewState.SuccessState -> billingViewModel.reload()

                is BillingViewState.UpdateState -> {
                    // These returns leave only the observer lambda. Missing data or an empty
                    // entitlement list leaves the content hidden and the spinner as it was.
                    val data = state.billingViewData ?: return@observe
                    val entitlement = data.entitlements.firstOrNull() ?: return@observe
                    bindEntitlement(entitlement)
                    // Only the first package flagged current is shown. If none is flagged, no card
                    // is bound and the tracker is not updated, but the content still becomes
                    // visible.
                    val activeProduct = data.packages.firstOrNull { it.isCurrent }
                    if (activeProduct != null) {
                        val isMonthly = activeProduct.pkg.packageType == PackageType.MONTHLY

                        // Passing null hides the "other subscription" label and card.
                        bindSubscriptions(activeProduct, null)
                        subscriptionTracker.setSubscriptionState(
                            isMonthly = isMonthly,
                            isTrial = entitlement.isTrial(),
                        )
                    }
                    binding.clContent.visibility = View.VISIBLE
                    binding.inAlternativeSubscription.pbLoading.visibility = View.GONE
                }

                is BillingViewState.LoadingState -> {
                    binding.inAlternativeSubscription.pbLoading.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                }

                else -> Unit
            }
        }
    }

    /**
     * The active card gets no click action. A non-null alternative card starts a purchase of that
     * package and passes the active product's id. If the fragment has no activity, the click does
     * nothing.
     */
    fun bindSubscriptions(activeProduct: PackageItem, newProduct: PackageItem?) {
        bindProductCard(activeProduct)
        if (newProduct != null) {
            bindProductCard(newProduct) {
                activity?.let {
                    billingViewModel.purchase(it, newProduct.pkg, activeProduct.pkg.product.id, null)
                }
            }
        } else {
            binding.tvOtherSubscriptionLabel.visibility = View.GONE
            binding.inAlternativeSubscription.root.visibility = View.GONE
        }
    }

    /**
     * The trial check comes first, so a trial that will renew still shows the trial end text.
     * Otherwise willRenew picks between renewal and ends-on wording. A null expiration date hides
     * the date line.
     */
    fun bindEntitlement(entitlement: EntitlementInfo) {
        val expirationDate = entitlement.expirationDate
        if (expirationDate != null) {
            val formattedDate = dateFormat.format(expirationDate)
            binding.tvCurrentSubscriptionEndDate.text = getString(
                if (entitlement.isTrial()) {
                    R.string.settings_trial_end_date
                } else {
                    if (entitlement.willRenew) {
                        R.string.settings_subscription_renewal_date
                    } else {
                        R.string.cancellation_flow_subscription_ends_on
                    }
                },
                formattedDate,
            )
        } else {
            binding.tvCurrentSubscriptionEndDate.visibility = View.GONE
        }
        // The cancel link and the keep-premium button are always opposite: a renewing entitlement
        // shows only cancel, a non-renewing one shows only keep-premium.
        binding.tvCancelSubscription.visibility = if (entitlement.willRenew) View.VISIBLE else View.GONE
        binding.btnKeepPremium.visibility = if (entitlement.willRenew) View.GONE else View.VISIBLE
        if (!entitlement.willRenew) {
            // The listener is attached only when the button is visible. It opens the store's
            // subscriptions page for the entitlement's product identifier.
            binding.btnKeepPremium.setOnClickListener {
                trackEvent(R.string.button_keep_premium)
                context?.let { context ->
                    context.openSubscriptionsPage(
                        sku = entitlement.productIdentifier,
                    )
                }
            }
        }
    }

    fun bindProductCard(product: PackageItem, onClickListener: (() -> Unit)? = null) {
        // Chooses which card to fill by isCurrent, so the same method fills either card.
        val subscriptionBinding = if (product.isCurrent) binding.inActiveSubscription else binding.inAlternativeSubscription
        // Any identifier other than the monthly one counts as yearly, including packages of other
        // types.
        val isYearly = product.pkg.identifier != "\$rc_monthly"
        subscriptionBinding.run {
            root.setOnClickListener { onClickListener?.invoke() }
            tvSubscriptionTitle.text = getString(
                if (isYearly) R.string.mealplanner_subscription_yearly
                else R.string.mealplanner_subscription_monthly,
            )
            // formatMonthlyPrice receives isYearly, so a yearly package's price is expressed as a
            // per-month figure.
            tvSubscriptionMainPrice.text = product.pkg.product.formatMonthlyPrice(
                context = requireContext(),
                isYearly = isYearly,
            )
            if (isYearly) {
                val hasFreeTrial = product.pkg.product.trialDays() > 0
                // The "%@%" placeholder is replaced with the number, so a discount of 40 inserts
                // "40". The wording changes when the product has trial days.
                product.discountPercent?.let { discountPercent ->
                    tvSubscriptionDiscount.text = getString(
                        if (hasFreeTrial) R.string.label_discount_and_free_trial else R.string.label_discount,
                    ).replace("%@%", discountPercent.toString())
                    tvSubscriptionDiscount.visibility = View.VISIBLE
                }
                // The original price is shown with a strike-through view next to the reduced
                // yearly price.
                product.price?.let { originalPrice ->
                    tvSubscriptionOriginalPrice.text = originalPrice
                    tvSubscriptionOriginalPrice.visibility = View.VISIBLE
                    vSubscriptionOriginalStrikeThrough.visibility = View.VISIBLE
                }
                tvSubscriptionPrice.text = product.pkg.product.formatYearlyPrice(context = requireContext())
                tvSubscriptionPrice.visibility = View.VISIBLE
            } else {
                tvSubscriptionDiscount.visibility = View.GONE
                tvSubscriptionOriginalPrice.visibility = View.GONE
                vSubscriptionOriginalStrikeThrough.visibility = View.GONE
            }
        }
    }
}
