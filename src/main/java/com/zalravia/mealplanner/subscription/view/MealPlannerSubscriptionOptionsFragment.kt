/*
 * Runs the subscription paywall, where the user picks a monthly or yearly plan, sees prices, buys,
 * restores a purchase or opens the legal links. onCreateView inflates the binding, then wires the
 * toolbar, the observers and the click handlers. onViewCreated applies window insets and selects
 * the yearly plan. Clicks only call into the view model, which sends back the chosen plan through
 * selectedPlanData, prices through priceInfoData and one-off events through eventFlow. The price
 * observer caches formatted price texts that updatePriceButton later reads, so the price label
 * stays empty until a price has arrived.
 */
package com.zalravia.mealplanner.subscription.view

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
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
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.core.content.ContextCompat
import unnamed.FragmentMealPlannerSubscriptionOptionsBinding
import unnamed.LocaleHelper
import unnamed.MealPlannerSubscriptionOptionsFragmentArgs
import unnamed.PricingPresenter
import unnamed.SubscriptionUiState

class MealPlannerSubscriptionOptionsFragment : BaseMealPlannerSubscriptionFragment() {

    private val serviceLazy: Lazy<LocaleHelper> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<LocaleHelper>()
        }

    /**
     * Koin resolves the presenter on first access, which happens the first time a ShowPricing
     * event arrives.
     */
    private val presenterLazy: Lazy<PricingPresenter> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            get<PricingPresenter>()
        }

    override val screenName: AppScreenName = AppScreenName.PAYWALL_OPTIONS

    private lateinit var binding: FragmentMealPlannerSubscriptionOptionsBinding

    private val presenter: PricingPresenter
        get() {
            return presenterLazy.value
        }

    /**
     * Both start empty, and each is filled only when priceInfoData delivers a non-null price of
     * its kind.
     */
    private var yearlyPriceText = ""
    private var monthlyPriceText = ""

    private val navArgs by navArgs<MealPlannerSubscriptionOptionsFragmentArgs>()
    /**
     * Koin builds the view model with the positional parameters null and false.
     */
    private val viewModel: MealPlannerSubscriptionViewModel by viewModel {
        parametersOf(
            null,
            false
        )
    }

    /**
     * Rebuilt from resources on every access, giving " / " followed by the month string.
     */
    private val monthSuffix: CharSequence
        get() = StringBuffer()
            .append(" / ")
            .append(resources.getString(R.string.month))

    /**
     * For example, "49.99" becomes "49.99 / " followed by the localized year string.
     */
    private fun formatYearPrice(price: String): String = StringBuffer()
        .append(price)
        .append(" / ")
        .append(resources.getString(R.string.year))
        .toString()

    /**
     * Each handler only forwards to the view model or a local helper, so the plan state lives in
     * the view model.
     */
    private fun bindClickListeners() {
        binding.run {
            monthlyPlan.setOnClickListener(::onMonthlyPlanClick)
            yearlyPlan.setOnClickListener(::onYearlyPlanClick)
            purchase.setOnClickListener(::onPurchaseClick)
            termsLink.setOnClickListener(::openTermsLink)
            priceLink.setOnClickListener(::openPriceLink)
            restoreButton.setOnClickListener(::onRestoreClick)
        }
    }

    /**
     * Opens whatever URL getPrivacyLink returns.
     */
    private fun openPriceLink(@Suppress("UNUSED_PARAMETER") view: View) {
        requireContext().openUrl(viewModel.getPrivacyLink())
    }

    private fun onRestoreClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.restorePurchase()
    }

    private fun onMonthlyPlanClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.selectPlan(Plan.MONTHLY)
    }

    private fun onYearlyPlanClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.selectPlan(Plan.YEARLY)
    }

    private fun onPurchaseClick(@Suppress("UNUSED_PARAMETER") view: View) {
        startPurchase()
    }

    private fun openTermsLink(@Suppress("UNUSED_PARAMETER") view: View) {
        // The value from getTermsText is passed straight to openUrl as the URL.
        requireContext().openUrl(viewModel.getTermsText())
    }

    private fun onNavigateBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressed()
    }

    /**
     * Exactly one of the two cards is marked selected, and the button text follows the choice.
     */
    private fun updatePlanSelection(monthly: Boolean) {
        binding.run {
            monthlyPlan.isSelected = monthly
            yearlyPlan.isSelected = !monthly
            updatePriceButton(monthly)
        }
    }

    /**
     * Does nothing while getSelectedPackage returns null. isMonthly matters only without a free
     * trial. With a trial of 7 days, the plural "days" text for 7 goes into the first CTA line,
     * and the label shows the fixed second line instead of a price.
     */
    private fun updatePriceButton(isMonthly: Boolean) {
        viewModel.getSelectedPackage()?.run {
            val freeTrialDays = viewModel.getFreeTrialDays(product)
            if (freeTrialDays == 0) {
                binding.actionButton.text = getString(R.string.button_book_now)
                binding.priceLabel.text = if (isMonthly) monthlyPriceText else yearlyPriceText
            } else {
                val freeTrialText = getString(
                    R.string.mealplanner_subscription_button_cta_first_line,
                    context?.resources?.getQuantityString(R.plurals.days, freeTrialDays, freeTrialDays)
                )
                val ctaLastLine = getString(R.string.mealplanner_subs_button_cta_second_line_mail)
                binding.actionButton.text = freeTrialText
                binding.priceLabel.text = ctaLastLine
            }
        }
    }

    private fun setupObservers() {
        // Each emitted plan becomes a boolean, so any plan other than MONTHLY shows as yearly.
        viewModel.selectedPlanData.observe(viewLifecycleOwner) { plan ->
            updatePlanSelection(plan == Plan.MONTHLY)
        }

        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below that, so events arriving in the background are not handled here.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collect { event ->
                    when (event) {
                        is SubscriptionUiState.Loading -> {
                            // Each Loading event sets the spinner's visibility directly from its
                            // isLoading flag.
                            binding.pbLoading.visibility = if (event.isLoading) View.VISIBLE else View.GONE
                        }
                        SubscriptionUiState.ShowPricing -> {
                            showDialog(presenter)
                        }
                        is SubscriptionUiState.Message -> {
                            showMessageDialog(event)
                        }
                        is SubscriptionUiState.Error -> {
                            showErrorDialog(event)
                        }
                        SubscriptionUiState.ForceLogin -> {
                            launchLogin()
                        }
                    }
                }
            }
        }
        // The price observer is registered here as well, so it also needs binding to be set.
        bindAboCard()
    }

    private fun setupToolbar() {
        binding.toolbar.run {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener(::onNavigateBackClick)
        }
    }

    private fun startPurchase() {
        viewModel.startPurchase(requireActivity())
    }

    /**
     * Called from the base class after a successful purchase.
     */
    override fun onSubscriptionSuccess() {
        viewModel.navigateToNextScreen()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding has to be assigned first, because every setup call below reads it.
        binding = FragmentMealPlannerSubscriptionOptionsBinding.inflate(inflater, container, false)
        setupToolbar()
        setupObservers()
        bindClickListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // View binding makes this nullable, so the inset handling is skipped when the view is
        // missing from the inflated layout.
        binding.constraintLayout?.let { layout ->
            val consumeInsets = false
            // Top inset pads the app bar, bottom inset pads the content.
            ViewCompat.setOnApplyWindowInsetsListener(layout) { _, windowInsets ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // On API 30 and above, system bars and the IME are combined, so an open
                    // keyboard raises the bottom padding. The insets are returned unconsumed.
                    val systemBars = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()
                    )
                    binding.appBar.updatePadding(top = systemBars.top)
                    binding.constraintLayout?.updatePadding(bottom = systemBars.bottom)
                    windowInsets
                } else {
                    // Older APIs use the system window insets. consumeInsets is false, so children
                    // still receive them.
                    val insetTop = windowInsets.systemWindowInsetTop
                    val insetBottom = windowInsets.systemWindowInsetBottom
                    binding.appBar.updatePadding(top = insetTop)
                    binding.constraintLayout?.updatePadding(bottom = insetBottom)
                    if (consumeInsets) windowInsets.consumeSystemWindowInsets() else windowInsets
                }
            }
            // Asks for insets again just before the first draw, so the listener runs once the view
            // is attached.
            layout.doOnPreDraw { it.requestApplyInsets() }
        }
        // Runs on every view creation, so a recreated view switches back to yearly even if monthly
        // was chosen before.
        viewModel.selectPlan(Plan.YEARLY)
    }

    private fun bindAboCard() {
        // Fields that are null in an update leave the earlier text in place.
        viewModel.priceInfoData.observe(viewLifecycleOwner) { priceInfo ->
            priceInfo.yearlyPrice?.let { price ->
                yearlyPriceText = formatYearPrice(price)
                binding.yearlyPriceView.text = yearlyPriceText
            }
            priceInfo.subtitle?.let { subtitle ->
                binding.subtitle.text = subtitle
            }
            priceInfo.yearlyTitle?.let { title ->
                binding.yearlyTitle.text = title
                binding.yearlyDetail.text = monthSuffix
            }
            priceInfo.monthlyPrice?.let { price ->
                binding.monthlyPriceView?.text = price
                // Stores the price with the month suffix, for example "4.99 / month", for the
                // label when no trial applies.
                monthlyPriceText = "$price$monthSuffix"
                binding.monthSuffixView?.text = monthSuffix
            }

            // A positive discount shows the badge, and the "%@%" placeholder becomes the number.
            // For example, 30 yields the label text with "30" in its place.
            if (priceInfo.discountPercent > 0) {
                binding.subtitle.visibility = View.VISIBLE
                binding.discountBadge.visibility = View.VISIBLE
                binding.discountLabel.text = getString(R.string.label_discount).replace(
                    "%@%", priceInfo.discountPercent.toString()
                )
            } else {
                // Without a discount, the yearly texts are recolored, the subtitle and badge are
                // hidden, and the label falls back to the best-price text.
                val color = ContextCompat.getColor(requireContext(), R.color.eggshell_white)
                binding.yearlyDetail.setTextColor(color)
                binding.yearlyTitle.setTextColor(color)
                binding.subtitle.visibility = View.GONE
                binding.discountBadge.visibility = View.GONE
                binding.discountLabel.text = resources.getString(R.string.mealplanner_subscription_label_best_price)
            }
            // Refreshes the button now that the cached texts may be filled. Passing false picks
            // yearlyPriceText in the no-trial case.
            updatePriceButton(false)
        }
    }
}
