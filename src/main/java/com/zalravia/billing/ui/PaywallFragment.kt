/*
 * Shows a subscription paywall with up to three packages, fills their prices and labels into the
 * layout, and runs purchase, restore and navigation through a TermsBillingViewModel that Koin
 * builds from the navigation arguments. onCreateView inflates the binding and wires the toolbar,
 * the observers and the click handlers. onViewCreated applies window insets, rebinds any config
 * the view model already holds and sets up the carousel. View-model events reach observeViewModel,
 * which rebinds data, toggles loading, shows errors or ends the flow. Package taps go to
 * selectPackage, and the selectedOffering stream comes back through selectProduct and
 * updateButtonText, which read the price strings cached by bindBillingData.
 */
package com.zalravia.billing.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.zalravia.billing.viewmodel.BillingViewState
import com.zalravia.billing.viewmodel.TermsBillingViewModel
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import androidx.core.content.ContextCompat
import unnamed.FragmentPaywallBinding
import unnamed.PaywallConfig
import unnamed.PaywallFragmentArgs
import unnamed.formatMonthlyPrice
import unnamed.formatYearlyPrice
import unnamed.openUrl
import unnamed.trialDays

class PaywallFragment : BillingFragment() {

    /**
     * Assigned in onCreateView, so every helper that touches it must run after inflation or it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentPaywallBinding

    val args: PaywallFragmentArgs by navArgs()

    /**
     * Koin calls this when the lazy view model is first created, so it reads args then; the
     * fragment's arguments must be set before billingViewModel is first accessed.
     */
    private fun createParams(): ParametersHolder =
        parametersOf(args.offering, args.onboarding)

    val billingViewModel: TermsBillingViewModel by viewModel(
        parameters = ::createParams
    )

    /**
     * Formatted prices cached by bindBillingData and read by updateButtonText; they stay empty
     * until data is bound, or if the context or the package is missing.
     */
    private var monthlyPrice = ""
    private var proPrice = ""
    private var annualPrice = ""
    /**
     * Starts as PAYWALL, is replaced through setCurrentScreen, and is exposed as screenName.
     */
    private var currentScreenName: AppScreenName? = AppScreenName.PAYWALL

    private val backEnabled: Boolean = true

    /**
     * Each of the roots of q, r and o selects a fixed package id; the purchase and link handlers
     * do nothing while the fragment has no activity or context.
     */
    private fun bindClickListeners() {
        binding.q?.root?.setOnClickListener {
            billingViewModel.selectPackage("pro_annual")
        }
        binding.r?.root?.setOnClickListener {
            billingViewModel.selectPackage("\$rc_annual")
        }
        binding.o?.root?.setOnClickListener {
            billingViewModel.selectPackage("\$rc_monthly")
        }
        binding.d.setOnClickListener {
            trackEvent(R.string.button_book_now)
            activity?.let { billingViewModel.startPurchase(it) }
        }
        binding.e.setOnClickListener {
            trackEvent(R.string.info_termslabel)
            context?.let {
                it.openUrl(billingViewModel.getTermsLink())
            }
        }
        binding.f.setOnClickListener {
            trackEvent(R.string.info_privacylabel)
            context?.let {
                it.openUrl(billingViewModel.getTermsText())
            }
        }
        binding.g.setOnClickListener {
            trackEvent(R.string.mealplanner_subscription_button_restore_purchases)
            billingViewModel.restorePurchase()
        }
        // Hides y and reveals o's root, so the monthly option appears only after this tap.
        binding.y.setOnClickListener {
            trackEvent(R.string.mealplanner_subscription_see_other)
            binding.y.visibility = View.GONE
            binding.o?.root?.visibility = View.VISIBLE
        }
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so events stop being delivered once the view is destroyed
        // and never touch a stale binding.
        billingViewModel.event.observe(viewLifecycleOwner) { state ->
            when (state) {
                is BillingViewState.UpdateState -> {
                    // Storing the config in the view model lets onViewCreated rebind it after the
                    // view is recreated, without waiting for a new event.
                    billingViewModel.paywallConfig = state.billingViewData
                    bindBillingData(state.billingViewData)
                }
                is BillingViewState.LoadingState -> {
                    binding.t.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                }
                is BillingViewState.ErrorState -> {
                    // Falls back to the deeplink alert strings when the state carries no resource
                    // id for the title or the description.
                    val title = state.title?.let { getString(it) } ?: getString(R.string.deeplink_alert_title)
                    val description =
                        state.description?.let { getString(it) }
                            ?: getString(R.string.deeplink_error_message)
                    showErrorDialog(title, description, state.mail)
                }
                is BillingViewState.PaywallInfoState -> {
                    billingViewModel.trackExperiment(state.isTrial, state.experimentGroup, state.experimentName)
                    // Reports the current screen, or N_A when setCurrentScreen has cleared nothing
                    // and screenName is still null.
                    trackScreenName(screenName ?: AppScreenName.N_A)
                }
                BillingViewState.SuccessState -> {
                    // The purchase flow is finished only after the animation's end callback runs.
                    playAnchorAnimation(binding.root) {
                        finishPurchaseFlow()
                    }
                }
                BillingViewState.LoginRequiredState -> showPaywallDialog()
                BillingViewState.ForceAccountCreationState -> {
                    playAnchorAnimation(binding.root) { launchAccountCreation() }
                }
                else -> {}
            }
        }
        // Echoes the view model's selection back into the card states and the button text,
        // including selections made by bindBillingData.
        billingViewModel.selectedOffering.observe(viewLifecycleOwner) { productId ->
            selectProduct(productId)
        }
    }

    private fun setupToolbar() {
        binding.w.apply {
            setNavigationIcon(R.drawable.ic_close_white_24dp)
            // Closing goes through navigateBack, so the onboarding routing there also applies to
            // the toolbar.
            setNavigationOnClickListener {
                trackEvent(R.string.action_close)
                navigateBack()
            }
        }
    }

    fun bindBillingData(billingViewData: PaywallConfig?) {
        // A null config, such as before the first UpdateState, leaves the views untouched.
        val data = billingViewData ?: return
        val monthly = data.packages.find { it.pkg.identifier == "\$rc_monthly" }?.pkg
        val annual = data.packages.find { it.pkg.identifier == "\$rc_annual" }
        val pro = data.packages.find { it.pkg.identifier == "pro_annual" }
        // Pro wins when present: packages for $rc_annual and $rc_monthly only give "$rc_annual",
        // even if the annual package itself were absent.
        val offering = if (pro != null) "pro_annual" else "\$rc_annual"
        billingViewModel.selectPackage(offering)

        binding.r?.c?.visibility = View.GONE
        // Context is checked because the price formatter needs it; a detached fragment or a
        // missing annual package yields "".
        annualPrice = context?.let { annual?.pkg?.product?.formatYearlyPrice(it) } ?: ""
        binding.r?.h?.text = getString(R.string.paywall_subscription_model_premium)
        binding.r?.g?.text = annualPrice
        binding.r?.g?.visibility = View.VISIBLE
        annual?.price?.let { binding.r?.e?.text = it }
        binding.r?.f?.text = context?.let { annual?.pkg?.product?.formatMonthlyPrice(it, true) }
        // With discountPercent 20 and a trial product, the label becomes
        // label_discount_and_free_trial with "%@%" replaced by "20"; this label is shown only when
        // there is no pro package.
        if ((annual?.discountPercent ?: 0) > 0) {
            binding.r?.e?.visibility = View.VISIBLE
            binding.r?.i?.visibility = View.VISIBLE
            val freeTrial = annual?.pkg?.product.trialDays() > 0
            if (pro == null) {
                binding.r?.d?.apply {
                    text =
                        getString(if (freeTrial) R.string.label_discount_and_free_trial else R.string.label_discount)
                            .replace("%@%", "${annual?.discountPercent}")
                    visibility = View.VISIBLE
                }
            }
        } else {
            // Without a discount, the strike-through and extra views are hidden and f is
            // recoloured instead.
            context?.let {
                val color = ContextCompat.getColor(it, R.color.eggshell_white)
                binding.r?.f?.setTextColor(color)
            }
            binding.r?.e?.visibility = View.GONE
            binding.r?.i?.visibility = View.GONE
            if (pro == null) {
                binding.r?.d?.apply {
                    text = getString(R.string.mealplanner_subscription_label_best_price)
                    visibility = View.VISIBLE
                }
            }
        }

        binding.q?.c?.visibility = View.GONE
        // With no pro package its card is hidden entirely and proPrice stays at its previous
        // value.
        if (pro == null) {
            binding.q?.root?.visibility = View.GONE
        } else {
            proPrice = context?.let {
                pro?.pkg?.product?.formatYearlyPrice(it)
            } ?: ""
            binding.q?.h?.text = getString(R.string.paywall_subscription_model_pro)
            binding.q?.g?.text = proPrice
            binding.q?.g?.visibility = View.VISIBLE
            binding.q?.e?.text = pro?.price
            binding.q?.f?.text = context?.let { pro?.pkg?.product?.formatMonthlyPrice(it, true) }
            if ((pro?.discountPercent ?: 0) > 0) {
                binding.q?.e?.visibility = View.VISIBLE
                binding.q?.i?.visibility = View.VISIBLE
            } else {
                context?.let {
                    val color = ContextCompat.getColor(it, R.color.eggshell_white)
                    binding.q?.f?.setTextColor(color)
                }
                binding.q?.e?.visibility = View.GONE
                binding.q?.i?.visibility = View.GONE
            }
            // Parsed as (trialDays ?: 0) > 0, so a missing product counts as no trial.
            val freeTrial = pro?.pkg?.product?.trialDays() ?: 0 > 0
            binding.q?.d?.apply {
                text =
                    getString(
                        if (freeTrial) R.string.paywall_ai_kitchen_coach_trial else R.string.paywall_pro_ai_label
                    )
                visibility = View.VISIBLE
            }
        }

        // The monthly package uses formatMonthlyPrice with false, where the yearly cards pass
        // true.
        monthlyPrice = context?.let { monthly?.product?.formatMonthlyPrice(it, false) } ?: ""
        binding.o?.apply {
            c.visibility = View.GONE
            h.text = getString(R.string.paywall_subscription_model_premium_monthly)
            f.text = monthlyPrice
        }
        // Runs last so that it reads the prices computed above.
        updateButtonText()
    }

    override val screenName: AppScreenName?
        get() = currentScreenName

    fun finishPurchaseFlow() {
        // Outside onboarding this screen is popped first; in both cases the view model then opens
        // premium onboarding with the flag.
        if (!args.onboarding) {
            findNavController().navigateUp()
        }
        billingViewModel.openPremiumOnboarding(args.onboarding)
    }

    fun selectProduct(productId: String?) {
        // At most one root is selected; a null or unknown id deselects all three.
        binding.q?.root?.isSelected = productId == "pro_annual"
        binding.r?.root?.isSelected = productId == "\$rc_annual"
        binding.o?.root?.isSelected = productId == "\$rc_monthly"
        updateButtonText()
    }

    fun updateButtonText() {
        // A non-empty offering argument fixes the button to book-now plus the annual price,
        // whatever package is selected.
        if (!args.offering.isNullOrEmpty()) {
            binding.D.text = getString(R.string.button_book_now)
            binding.C.text = annualPrice
        } else {
            billingViewModel.getSelectedPackage()?.let {
                val freeDays = it.product?.trialDays() ?: 0
                // An id that is none of the three gives an empty price.
                val priceString = when (it.identifier) {
                    "\$rc_monthly" -> monthlyPrice
                    "\$rc_annual" -> annualPrice
                    "pro_annual" -> proPrice
                    else -> ""
                }
                // With 7 trial days the price moves to D and C shows the first-line CTA filled
                // with the days plural for 7; with no trial, D says book-now and C shows the
                // price.
                if (freeDays == 0) {
                    binding.D.text = getString(R.string.button_book_now)
                    binding.C.text = priceString
                } else {
                    binding.D.text = priceString
                    binding.C.text = getString(
                        R.string.mealplanner_subscription_button_cta_first_line,
                        context?.resources?.getQuantityString(R.plurals.days, freeDays, freeDays)
                    )
                }
            }
        }
    }

    /**
     * Starts from backEnabled, which is always true here.
     */
    override var tracked: Boolean = backEnabled

    override fun setCurrentScreen(screenName: AppScreenName) {
        this.currentScreenName = screenName
    }

    override fun navigateBack() {
        // In onboarding, back leads to the special offer when remote config allows it and
        // otherwise to the main screen; only outside onboarding does the base behaviour run.
        if (args.onboarding && billingViewModel.isRemoteConfigEnabled()) {
            billingViewModel.navigateTo(NavigationController.Paywall.SPECIAL_OFFER)
        } else if (args.onboarding) {
            billingViewModel.openMainScreen()
        } else {
            super.navigateBack()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated first because setupToolbar, observeViewModel and bindClickListeners all
        // dereference the binding.
        binding = FragmentPaywallBinding.inflate(inflater, container, false)
        setupToolbar()
        observeViewModel()
        bindClickListeners()
        return binding.root
    }

    override fun onDestroy() {
        // Skipped when ignoreNavigation is set, mirroring the dismiss call in onViewCreated.
        if (!args.ignoreNavigation) {
            billingViewModel.resetNavigation()
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.j?.let { contentContainer ->
            // Below API 30 the insets are only consumed when this flag is set
            val consumeInsets = false
            // On API 30 and above, IME and system-bar insets are combined; older versions read the
            // system-window insets.
            ViewCompat.setOnApplyWindowInsetsListener(contentContainer) { _, insets ->
                val topInset: Int
                val bottomInset: Int
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.systemBars())
                    topInset = imeInsets.top
                    bottomInset = imeInsets.bottom
                } else {
                    topInset = insets.systemWindowInsetTop
                    bottomInset = insets.systemWindowInsetBottom
                }
                // The top inset pads b, the bottom inset pads v, and the other paddings are kept.
                binding.b.apply {
                    setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
                }
                binding.v.apply {
                    setPadding(paddingLeft, paddingTop, paddingRight, bottomInset)
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && consumeInsets) {
                    insets.consumeSystemWindowInsets()
                } else {
                    insets
                }
            }
            // Requests insets once just before the first draw, so the listener runs after it is
            // attached.
            contentContainer.doOnPreDraw {
                contentContainer.requestApplyInsets()
            }
        }

        if (!args.ignoreNavigation) {
            billingViewModel.dismiss()
        }
        // Rebinds a config cached from an earlier UpdateState; before the first one it is null and
        // nothing is bound.
        bindBillingData(billingViewModel.paywallConfig)

        setupReviewCarousel(binding.N, binding.k)
    }

    override fun onAccountCreated() {
        finishPurchaseFlow()
    }
}
