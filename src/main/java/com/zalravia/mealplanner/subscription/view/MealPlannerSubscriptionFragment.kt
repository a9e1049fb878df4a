/*
 * Shows a subscription paywall and keeps it in step with its view model. Koin supplies the view
 * model, which gets the navigation arguments' offering link and source as parameters. In
 * onCreateView the binding is inflated, and then the toolbar, the observers and the click handlers
 * are wired to it. The view model's output arrives in two ways. A one-shot event flow drives the
 * loading bar, dialogs and dismissal. A price-info LiveData rewrites the call-to-action text, the
 * price labels, the discount badge and the trial layouts. The view model is told when the screen
 * opens and closes, except when the screen was reached from onboarding.
 */
package com.zalravia.mealplanner.subscription.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zalravia.core.R
import com.zalravia.core.misc.openUrl
import com.zalravia.mealplanner.subscription.view.model.Plan
import com.zalravia.mealplanner.subscription.view.base.BaseMealPlannerSubscriptionFragment
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.LocaleHelper
import unnamed.MealPlannerSubscriptionBinding
import unnamed.MealPlannerSubscriptionFragmentArgs
import unnamed.PricingPresenter
import unnamed.SubscriptionUiState

class MealPlannerSubscriptionFragment : BaseMealPlannerSubscriptionFragment() {
    /**
     * Assigned in onCreateView before any setup method runs, since every one of them reads it.
     */
    private lateinit var binding: MealPlannerSubscriptionBinding
    private val localeHelper: LocaleHelper by inject()
    private val purchaseManager: PricingPresenter by inject()
    val navArgs: MealPlannerSubscriptionFragmentArgs by navArgs()
    /**
     * Created lazily on first use, so the navigation arguments must already be readable when
     * viewModel is first touched.
     */
    val viewModel: MealPlannerSubscriptionViewModel by viewModel { parametersOf(navArgs.offeringLink, navArgs.source) }

    // --- View + State Rendering ---

    override val screenName: AppScreenName = AppScreenName.PAYWALL

    /**
     * Gives " / " followed by the localized month word, shown after the monthly price.
     */
    private fun getMonthlySuffix(): CharSequence {
        return StringBuffer().append(" / ")
            .append(resources.getString(R.string.month))
    }

    /**
     * For example, a price of "49.99 €" gives "49.99 € / " followed by the localized year word.
     */
    private fun formatYearlyPriceText(price: String): String {
        return "$price / ${resources.getString(R.string.year)}"
    }

    /**
     * Wraps the already formatted yearly text in parentheses with a leading space, for example "
     * (49.99 € / year)".
     */
    private fun appendYearlyPriceSuffix(yearlyPriceString: String): CharSequence {
        return " ($yearlyPriceString)"
    }

    override fun onSubscriptionSuccess() {
        viewModel.consumeRevenueCatOfferings()
    }

    // --- Standard Lifecycle Overrides ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment returns the root and the fragment manager
        // attaches it.
        binding = MealPlannerSubscriptionBinding.inflate(inflater, container, false)
        setupToolbar()
        setupObservers()
        setupClickListeners()
        return binding.root
    }

    /**
     * Paired with onScreenOpened in onViewCreated, and gated on the same flag, so open and close
     * notifications stay balanced.
     */
    override fun onDestroy() {
        if (!navArgs.isFromOnboarding)
            viewModel.closeScreen()
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so the yearly plan is preselected again when the
        // view is rebuilt.
        viewModel.selectPlan(Plan.YEARLY)

        // Pads the app bar for the top system inset and the bottom container for the bottom one
        val consumeInsets = false
        // contentLayout is nullable in the binding; when it is absent, no inset padding is
        // applied.
        binding.contentLayout?.let { contentLayout ->
            ViewCompat.setOnApplyWindowInsetsListener(contentLayout) { _, insets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Cutout insets are merged with the system bars so a notch also pushes the app
                    // bar down.
                    val systemInsets = insets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                    )
                    val left = systemInsets.left
                    val top = systemInsets.top
                    val bottom = systemInsets.bottom
                    binding.appBar.updatePadding(top = top)
                    binding.bottomContainer?.updatePadding(bottom = bottom)
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                } else {
                    // Before API 30 the deprecated systemWindowInset getters are used, which is
                    // why the method suppresses deprecation warnings.
                    val left = insets.systemWindowInsetLeft
                    val top = insets.systemWindowInsetTop
                    val right = insets.systemWindowInsetRight
                    val bottom = insets.systemWindowInsetBottom
                    binding.appBar.updatePadding(top = top)
                    binding.bottomContainer?.updatePadding(bottom = bottom)
                    // consumeInsets is fixed to false, so this branch also passes the insets on
                    // unchanged.
                    if (consumeInsets) insets.consumeSystemWindowInsets() else insets
                }
            }
            // Asks for insets again just before the first draw, so the listener runs even if
            // insets were dispatched before it was set.
            contentLayout.doOnPreDraw { it.requestApplyInsets() }
        }

        if (!navArgs.isFromOnboarding)
            viewModel.onScreenOpened()

        setupQuotesPager(binding.viewpager, binding.pageIndicator)
    }

    // --- Click Handlers ---
    private fun onYearlyPlanClick(view: View) {
        viewModel.selectPlan(Plan.YEARLY)
    }

    private fun onPurchaseClick(view: View) {
        startPurchase()
    }

    private fun onTermsClick(view: View) {
        // Opens whatever URL getTermsText returns; openUrl receives it as is.
        requireContext().openUrl(viewModel.getTermsText())
    }

    private fun onPrivacyClick(view: View) {
        requireContext().openUrl(viewModel.getPrivacyLink())
    }

    private fun onRestoreClick(view: View) {
        viewModel.restorePurchase()
    }

    private fun onDismissClick(view: View) {
        // Leaves through the view model, unlike the toolbar icon, which goes through the back
        // dispatcher.
        viewModel.goBack()
    }

    private fun onNavigateBackClick(view: View) {
        // Goes through the back dispatcher, so any registered back callbacks handle the close
        // button the same way as system back.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    // --- Setup Methods ---
    private fun setupToolbar() {
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp)
        binding.toolbar.setNavigationOnClickListener(::onNavigateBackClick)
    }

    private fun setupClickListeners() {
        binding.yearlyPlanCard.setOnClickListener(::onYearlyPlanClick)
        binding.purchaseButton.setOnClickListener(::onPurchaseClick)
        binding.termsButton.setOnClickListener(::onTermsClick)
        binding.privacyButton.setOnClickListener(::onPrivacyClick)
        binding.restoreButton.setOnClickListener(::onRestoreClick)
        binding.dismissButton.setOnClickListener(::onDismissClick)
    }

    private fun setupObservers() {
        // repeatOnLifecycle stops collecting when the view drops below STARTED and restarts it on
        // return. The launched coroutine ends once the view lifecycle is destroyed.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect {
                    when (it) {
                        is SubscriptionUiState.Loading -> {
                            // The progress bar follows the event's isLoading flag, so the same
                            // event type both shows and hides it.
                            binding.pbLoading.isVisible = it.isLoading
                        }

                        SubscriptionUiState.ShowPricing -> {
                            // The dialog is given the injected pricing presenter.
                            showDialog(purchaseManager)
                        }

                        is SubscriptionUiState.Message -> showMessageDialog(it)

                        is SubscriptionUiState.Error -> showErrorDialog(it)

                        SubscriptionUiState.Dismiss -> {
                            viewModel.goBack()
                        }
                    }
                }
            }
        }

        // Bound to the view lifecycle, so it stops when the view is destroyed. A null price field
        // leaves its label with the text from an earlier emission.
        viewModel.priceInfoData.observe(viewLifecycleOwner) { info ->
            info.yearlyPrice?.let { priceInfoString ->
                val yearlyPriceString = formatYearlyPriceText(priceInfoString)
                // With an offering link, the button always shows the book-now text with the yearly
                // price, and trial days are not checked.
                if (navArgs.offeringLink.isNullOrEmpty().not()) {
                    binding.tvCtaFirstLine.text = getString(R.string.button_book_now)
                    binding.tvCtaSecondLine.text = yearlyPriceString
                } else {
                    // With no selected package, the button text is left as it was.
                    viewModel.getSelectedPackage()?.let { pack ->
                        val daysFree = viewModel.getFreeTrialDays(pack.product)
                        // Zero trial days is handled like the offering-link case. For 7 days, the
                        // first line embeds the plural string built for 7, and the second line is
                        // a fixed string.
                        if (daysFree == 0) {
                            binding.tvCtaFirstLine.text = getString(R.string.button_book_now)
                            binding.tvCtaSecondLine.text = yearlyPriceString
                        } else {
                            binding.tvCtaFirstLine.text = getString(
                                R.string.mealplanner_subscription_button_cta_first_line,
                                context?.resources?.getQuantityString(R.plurals.days, daysFree, daysFree)
                            )
                            binding.tvCtaSecondLine.text =
                                getString(R.string.mealplanner_subs_button_cta_second_line_mail)
                        }
                    }
                }
                binding.tvYearlyPrice.text = appendYearlyPriceSuffix(yearlyPriceString)
            }
            info.originalPrice?.let {
                binding.tvOriginalPrice.text = it
            }
            info.monthlyPrice?.let {
                binding.tvMonthlyPrice.text = it
                binding.tvMonthlySuffix.text = getMonthlySuffix()
            }
            // For example, a discount of 30 replaces the "%@%" placeholder in the discount label
            // with "30" and shows the original price and the badge.
            if (info.discount > 0) {
                binding.tvOriginalPrice.isVisible = true
                binding.discountBadge.isVisible = true
                binding.tvDiscount.text = getString(R.string.label_discount).replace(
                    "%@%",
                    info.discount.toString()
                )
            } else {
                // Without a discount, the monthly price and its suffix are recolored, the original
                // price and badge are hidden, and the best-price label is shown instead.
                val eggshellWhiteColor =
                    ContextCompat.getColor(requireContext(), R.color.eggshell_white)
                binding.tvMonthlySuffix.setTextColor(eggshellWhiteColor)
                binding.tvMonthlyPrice.setTextColor(eggshellWhiteColor)
                binding.tvOriginalPrice.isGone = true
                binding.discountBadge.isGone = true
                binding.tvDiscount.text =
                    resources.getString(R.string.mealplanner_subscription_label_best_price)
            }

            // The trial layout needs both the info's hasFreeTrial flag and a nonzero trial length
            // for the selected package. When no package is selected, a null product is passed to
            // getFreeTrialDays.
            if (info.hasFreeTrial &&
                this@MealPlannerSubscriptionFragment.viewModel.getFreeTrialDays(
                    this@MealPlannerSubscriptionFragment.viewModel.getSelectedPackage()?.product
                ) != 0
            ) {
                binding.defaultInfoLayout.isVisible = false
                binding.trialInfoLayout.isVisible = true
                binding.tvTrialTitle.text = resources
                    .getText(R.string.mealplan_subscription_title_how_trial_works)

                binding.trialReminderLayout.isVisible = true
                binding.trialChargeLayout.isVisible = true
            } else {
                // The card background is cleared only in this branch; the trial branch does not
                // set it.
                binding.cardContainer.background = null
                binding.defaultInfoLayout.isVisible = true
                binding.trialInfoLayout.isGone = true
            }

        }
    }

    private fun startPurchase() {
        // requireActivity throws if the fragment is not attached; otherwise the host activity is
        // handed to the view model's purchase call.
        viewModel.startPurchase(requireActivity())
    }
}
