/*
 * Drives a meal-planner subscription paywall screen from a shared subscription view model, with
 * the screen variant chosen by navigation arguments. The view is inflated first, then the toolbar,
 * observers and click listeners are wired in that order, because each of them reads the binding.
 * LiveData observers push plan selection, prices, offers and trial length into the views, and a
 * lifecycle-bound collector turns one-off UI events into a spinner or dialogs. Card taps only
 * change the selected plan in the view model, and the plan observer then redraws the cards and the
 * call-to-action button.
 */
package com.zalravia.mealplanner.subscription.test_b

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.addRepeatingJob
import androidx.navigation.fragment.navArgs

import com.zalravia.app.zalravia.misc.hideOrOpen
import com.zalravia.app.zalravia.misc.showIn
import com.zalravia.app.zalravia.misc.startEmail
import com.zalravia.core.presentation.dialogs.TextDialog
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.subscription.MealPlannerSubscriptionAViewModel
import com.zalravia.mealplanner.subscription.Plan

import kotlinx.coroutines.flow.collect

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import unnamed.FragmentMealPlannerSubscriptionBinding
import unnamed.UiEvent
import unnamed.PriceFormatter
import unnamed.DialogFactory
import unnamed.MealPlannerSubscriptionBArgs
import unnamed.formatSecondLine

class MealPlannerSubscriptionBFragment : Fragment() {
    private val priceFormatter: PriceFormatter by inject()
    private val dialogFactory: DialogFactory by inject()
    private val navArgs by navArgs<MealPlannerSubscriptionBArgs>()

    /**
     * The view model is resolved through Koin with the navigation source as its parameter, so the
     * arguments must be readable when it is first accessed.
     */
    private val viewModel: MealPlannerSubscriptionAViewModel by viewModel {
        parametersOf(navArgs.source)
    }

    /**
     * Assigned in onCreateView before any setup helper runs, since every helper reads it through
     * with(binding) or as a receiver.
     */
    private lateinit var binding: FragmentMealPlannerSubscriptionBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMealPlannerSubscriptionBinding.inflate(inflater, container, false)
        binding.apply {
            setupToolbar()
            setupObservers()
            setupClickListeners()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Yearly is preselected each time the view is created. The button update returns early
        // while no package is loaded yet, and the package observer refreshes it once data arrives.
        viewModel.selectPlan(Plan.YEARLY)
        updateSubscriptionButton()
    }

    private fun setupObservers() = with(binding) {
        viewModel.selectedPlanData.observe(viewLifecycleOwner) {
            setMonthlySelected(it == Plan.MONTHLY)
            updateSubscriptionButton()
        }

        // Collects only while the view is at least STARTED and restarts on each return, so events
        // are not handled while the screen is off-screen.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.uiEvents.collect { event ->
                when (event) {
                    is UiEvent.Loading -> pbLoading.visibility = if (event.value) View.VISIBLE else View.GONE
                    // A Navigate event opens the info dialog rather than moving to another
                    // destination.
                    UiEvent.Navigate -> showInfoDialog()
                    is UiEvent.ErrorDialog -> showDialog(event)
                }
            }
        }

        viewModel.packagesByPlan.observe(viewLifecycleOwner) {
            // The trial length is always taken from the yearly package, whichever plan is
            // selected. A missing yearly entry passes a null product to getFreeTrialDays.
            val packageYearlyPlan = it[Plan.YEARLY]
            val trial: Int = viewModel.getFreeTrialDays(packageYearlyPlan?.product)
            updateBulletPoints(trial)
            updateSubscriptionButton()
        }

        observeOffers()
        observePrices()
    }


    /**
     * The two cards are kept mutually exclusive: exactly one of them is marked selected.
     */
    private fun setMonthlySelected(isSelected: Boolean) = with(binding) {
        cardYearly.isSelected = !isSelected
        cardMonthly.isSelected = isSelected
    }

    private fun observePrices() = with(binding) {
        viewModel.yearlyMonthlyPrice.observe(viewLifecycleOwner) {
            tvSubscriptionPerMonthAmount.text = it
            // Safe calls are used because the binding types these views as nullable, so a view
            // that is absent is simply skipped.
            tvSubscriptionPerMonthAmountSuffix?.text = buildMonthSuffix()
        }
        viewModel.monthlyWeeklyPriceData.observe(viewLifecycleOwner) {
            tvSubscriptionPerWeekAmount?.text = buildWeeklyPriceSuffix(it)
        }
    }


    private fun observeOffers() = with(binding) {
        viewModel.yearlyProductIdData.observe(viewLifecycleOwner) {
            // With an input of "49.99" and a year string "year", the text becomes " (49.99 /
            // year)".
            tvYearlyOfferText?.text = buildYearlyPriceSuffix(buildYearPriceText(it))
        }
        viewModel.yearlyPrice.observe(viewLifecycleOwner)
        {
            tvMonthlyOfferText?.text = it
            tvMonthlyOfferSuffix?.text = buildMonthSuffix()
        }
        viewModel.yearlyOfferMonthlyPrice.observe(viewLifecycleOwner) {
            tvYearlyAmount?.text = it
            tvYearlyAmountSuffix?.text = buildMonthSuffix()
        }

        viewModel.yearlyWeeklyPriceData.observe(viewLifecycleOwner) {
            tvYearlyWeeklyAmount?.text = buildWeeklyPriceSuffix(it)
        }

        // A discount turns the yearly amount red, shows the offer text and divider, and labels the
        // badge as a special offer. Without one, it reverts to eggshell white, hides those views
        // and shows the best-price label.
        viewModel.hasDiscountData.observe(viewLifecycleOwner) {
            if (it) {
                val color = resources.getColor(R.color.tomato_red);
                tvYearlyAmountSuffix?.setTextColor(color)
                tvYearlyAmount?.setTextColor(color)
                tvMonthlyOfferSuffix?.visibility = View.VISIBLE
                tvMonthlyOfferText?.visibility = View.VISIBLE
                discountDivider?.visibility = View.VISIBLE
                tvBadge?.text = resources.getString(R.string.label_special_offer)
            } else {
                val color = resources.getColor(R.color.eggshell_white);
                tvYearlyAmountSuffix?.setTextColor(color)
                tvYearlyAmount?.setTextColor(color)
                tvMonthlyOfferSuffix?.visibility = View.GONE
                tvMonthlyOfferText?.visibility = View.GONE
                discountDivider?.visibility = View.GONE
                tvBadge?.text = resources.getString(R.string.mealplanner_subscription_label_best_price)
            }
        }
    }

    /**
     * Prepends a space, so "1.25" with a week string "week" yields " 1.25 / week", ready to sit
     * beside another label.
     */
    private fun buildWeeklyPriceSuffix(weeklyPrice: String): CharSequence {
        return StringBuffer()
            .append(" ")
            .append(weeklyPrice)
            .append(" / ")
            .append(resources.getString(R.string.week))
            .toString()
    }


    /**
     * Returns the buffer itself as the CharSequence, without converting it to a String.
     */
    private fun buildMonthSuffix(): CharSequence {
        return StringBuffer()
            .append(" / ")
            .append(resources.getString(R.string.month))
    }

    private fun buildYearlyPriceSuffix(yearlyPriceString: String): CharSequence {
        return StringBuffer()
            .append(" (")
            .append(yearlyPriceString)
            .append(")")
            .toString()
    }

    private fun buildYearPriceText(price: String): String {
        return StringBuffer()
            .append(price)
            .append(" / ")
            .append(resources.getString(R.string.year))
            .toString()
    }

    /**
     * Trial length is read from the selected package's product. Any nonzero value gives a title
     * using the plural days resource: for example, 7 selects the quantity form for 7 and formats
     * it with 7. Zero falls back to book-now. Only trials longer than 2 days show the mail line as
     * the description; 0, 1 or 2 days show the formatted price line.
     */
    private fun updateSubscriptionButton() {
        val selectedPackage = viewModel.selectedPackage ?: return
        with(binding) {
            tvSubscriptionButtonTitle.text = if (viewModel.getFreeTrialDays(selectedPackage.product) != 0) {
                getString(R.string.mealplanner_subscription_button_cta_first_line, context?.resources?.getQuantityString(R.plurals.days, viewModel.getFreeTrialDays(selectedPackage.product), viewModel.getFreeTrialDays(selectedPackage.product)))
            } else {
                getString(R.string.button_book_now)
            }
            tvSubscriptionButtonDescription.text = if (viewModel.getFreeTrialDays(selectedPackage.product) > 2) {
                getString(R.string.mealplanner_subs_button_cta_second_line_mail)
            } else {
                getString(R.string.mealplanner_subscription_button_cta_second_line_android, formatSecondLine(selectedPackage.product, priceFormatter.formatOptions()))
            }
        }
    }

    /**
     * A card tap only updates the view model, and the selectedPlanData observer then updates the
     * card state and the button.
     */
    private fun FragmentMealPlannerSubscriptionBinding.setupClickListeners() {
        cardYearly.setOnClickListener { viewModel.selectPlan(Plan.YEARLY) }
        cardMonthly.setOnClickListener { viewModel.selectPlan(Plan.MONTHLY)
        }
        btnSubscribe.setOnClickListener { startPurchase() }

        // Terms and privacy links come from the view model and are handed to hideOrOpen with the
        // current context.
        btnSubscriptionInfoTerms.setOnClickListener { requireContext().hideOrOpen(viewModel.termsLink) }
        btnSubscriptionPrivacyPolicy.setOnClickListener { requireContext().hideOrOpen(viewModel.privacyLink) }
        btnSubscriptionRestorePurchases.setOnClickListener { viewModel.restorePurchase() }
    }

    private fun FragmentMealPlannerSubscriptionBinding.setupToolbar() {
        // Users with an active subscription get a close icon, a transparent toolbar over a
        // status-bar backdrop, no title and an illustration. Everyone else gets only a back arrow.
        if (navArgs.isSubscriptionActive) {
            toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
            toolbar.background = ContextCompat.getDrawable(requireContext(), R.color.transparent)
            ivStatusBar.background = ContextCompat.getDrawable(requireContext(), R.color.lightBlack)
            toolbarTitle.text = ""
            // Pin the scroll view below the status bar
            val constraintSet = ConstraintSet()
            // Cloning the current constraints before connecting keeps every other constraint in
            // the container, and the change takes effect only once applyTo runs.
            constraintSet.clone(binding.clContainer)
            constraintSet.connect(
                R.id.scrollView, ConstraintSet.TOP,
                R.id.ivStatusBar, ConstraintSet.BOTTOM, 0
            )

            constraintSet.applyTo(binding.clContainer)
            iwSubscriptionTitle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_subscription_illustration))
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }
        // Both variants close the screen the same way, through the activity's back handling.
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
    }

    /**
     * The send-mail button is passed only when the event allows mail. Its negative click opens the
     * support email.
     */
    private fun showDialog(content: UiEvent.ErrorDialog) = TextDialog.create(
        requireContext().getString(content.title),
        requireContext().getString(content.description),
        requireContext().getString(R.string.mealplanner_error_okay),
        if (content.canSendMail) requireContext().getString(R.string.mealplanner_error_sendmail) else null,
        onClickNegative = { sendSupportEmail() }
    ).showIn(childFragmentManager)

    private fun showInfoDialog() = dialogFactory.create(requireContext()).show(childFragmentManager, null)

    /**
     * A SENDTO intent with a mailto: URI and the recipient in EXTRA_EMAIL is launched only if the
     * package manager resolves an activity for it; otherwise takeIf yields null and nothing
     * happens.
     */
    private fun sendSupportEmail() = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
    }.takeIf { context?.packageManager?.let(it::resolveActivity) != null }?.run {
        startEmail(this@MealPlannerSubscriptionBFragment, this)
    }

    private fun startPurchase() {
        // The purchase flow is given the hosting activity, and requireActivity throws if the
        // fragment is detached.
        viewModel.startPurchase(requireActivity())
    }

    /**
     * Changes the screen only for active subscribers; otherwise the views keep what the layout
     * defines.
     */
    private fun updateBulletPoints(freeTrialDays: Int) = with(binding) {
        if (navArgs.isSubscriptionActive) {
            bulletPoint1.setText(getString(R.string.mealplan_subscription_description1))
            bulletPoint1.setBulletNumber(1)

            // The second bullet formats the trial length minus two, so a 7-day trial shows "5",
            // while the third bullet shows the full 7.
            bulletPoint2.setText(java.lang.String.format(getString(R.string.mealplan_sucsription_description2), (freeTrialDays - 2).toString()))
            bulletPoint2.setBulletNumber(2)

            bulletPoint3.setText(java.lang.String.format(getString(R.string.mealplan_subscription_description3), freeTrialDays.toString()))
            bulletPoint3.setBulletNumber(3)

            tvSubscriptionTitle.text = getString(R.string.mealplan_subscription_title_so_funktionert_es)
            tvSubscriptionDetails.text = getString(R.string.mealplanner_subscription_description)

            // Terms, privacy and restore buttons, along with their flow container, are hidden for
            // active subscribers.
            btnSubscriptionInfoTerms.visibility = View.GONE
            btnSubscriptionPrivacyPolicy.visibility = View.GONE
            btnSubscriptionRestorePurchases.visibility = View.GONE

            flowButtons.visibility = View.GONE

        }

    }
}
