/*
 * Shows a subscription paywall with a monthly and a yearly plan card, sends taps to the view model
 * and draws its LiveData values and event stream into the bound views. onCreateView inflates the
 * binding and only then sets up the toolbar, observers and click listeners, because each of them
 * reads the binding. onViewCreated preselects the yearly plan, and the selected-plan observer then
 * switches the card highlight and rewrites the subscribe button. Price labels join view model
 * strings with localized period suffixes, and a discount flag switches the yearly card between an
 * accent-colored offer style and a plain best-price style.
 */
package com.zalravia.mealplanner.subscription.test_a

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

import com.zalravia.app.zalravia.misc.launchIntent
import com.zalravia.app.zalravia.misc.openLink
import com.zalravia.app.zalravia.misc.showDialog
import com.zalravia.core.presentation.dialogs.TextDialog
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.subscription.MealPlannerSubscriptionAViewModel
import com.zalravia.mealplanner.subscription.Plan

import kotlinx.coroutines.flow.collect

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import unnamed.FragmentMealPlannerSubscriptionABinding
import unnamed.InfoDialogFactory
import unnamed.MealPlannerSubscriptionAFragmentArgs
import unnamed.SubscriptionUiEvent
import unnamed.UserSettings
import unnamed.formatPrice

class MealPlannerSubscriptionAFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentMealPlannerSubscriptionABinding
    private val settings: UserSettings by inject()
    private val infoDialogFactory: InfoDialogFactory by inject()
    private val navArgs by navArgs<MealPlannerSubscriptionAFragmentArgs>()
    /**
     * Resolved lazily through Koin, which passes navArgs.source as a constructor parameter, so the
     * fragment arguments are read on first access.
     */
    private val viewModel: MealPlannerSubscriptionAViewModel by viewModel { parametersOf(navArgs.source) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = FragmentMealPlannerSubscriptionABinding.inflate(inflater, container, false)
        setupToolbar()
        setupObservers()
        setupClickListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, so yearly is selected again after every view
        // recreation. The direct button update covers a package that is already loaded; if
        // selectedPackage is null the texts stay unchanged.
        viewModel.selectPlan(Plan.YEARLY)
        updateSubscribeButton()
    }


    private fun setupToolbar() {
        // presentedModally from the navigation arguments picks between a close layout and a
        // back-arrow layout.
        if (navArgs.presentedModally) {
            // Modal presentation: close icon, transparent toolbar and the illustration header below the status bar
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
            binding.toolbar.background =
                ContextCompat.getDrawable(requireContext(), R.color.transparent)
            binding.ivStatusBar.background = ContextCompat.getDrawable(
                requireContext(),
                R.color.lightBlack
            )
            binding.toolbarTitle.text = ""

            // Clones the current constraints, moves the scroll view's top onto the bottom of
            // ivStatusBar with zero margin, and applies the result; all other constraints stay as
            // inflated.
            val set = ConstraintSet()
            set.clone(binding.clSubscriptionContent)
            set.connect(R.id.scrollView, ConstraintSet.TOP, R.id.ivStatusBar, ConstraintSet.BOTTOM, 0)
            set.applyTo(binding.clSubscriptionContent)
            binding.iwSubscriptionTitle.setImageDrawable(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_subscription_illustration)
            )
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }
        // Both modes route the navigation icon to the activity's back press; if the fragment is
        // detached, activity is null and the tap does nothing.
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun setupObservers() {
        // Only Plan.MONTHLY highlights the monthly card; any other value, null included,
        // highlights the yearly card.
        viewModel.selectedPlanData.observe(viewLifecycleOwner) { plan ->
            updatePlanSelection(plan == Plan.MONTHLY)
            updateSubscribeButton()
        }

        // Collection starts each time the view lifecycle reaches STARTED and is cancelled when it
        // falls below, so events emitted while stopped are not handled by this block.
        viewLifecycleOwner.addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.uiEvents.collect { event ->
                when (event) {
                    is SubscriptionUiEvent.Loading -> binding.pbLoading.visibility = if (event.isLoading) View.VISIBLE else View.GONE

                    SubscriptionUiEvent.ShowInfoDialog -> showInfoDialog()

                    is SubscriptionUiEvent.Error -> showErrorDialog(event)
                }
            }
        }
        // selectedPackage can become non-null only after packages load, so each package update
        // refreshes the button.
        viewModel.packagesByPlan.observe(viewLifecycleOwner) { updateSubscribeButton() }

        observePriceLabels()
        observePrices()
    }



    private fun updateSubscribeButton() {
        viewModel.selectedPackage?.let { selectedPackage ->
            binding.tvSubscriptionButtonTitle.text = if (viewModel.getFreeTrialDays(selectedPackage.product) != 0) {
                val freeTrialDaysPlurals =
                    context?.resources?.getQuantityString(
                        R.plurals.days,
                        viewModel.getFreeTrialDays(selectedPackage.product),
                        viewModel.getFreeTrialDays(selectedPackage.product)
                    )
                getString(
                    R.string.mealplanner_subscription_button_cta_first_line,
                    freeTrialDaysPlurals
                )
            } else {
                getString(
                    R.string.button_book_now
                )
            }

            // Trials longer than 2 days show the mail line; 2 days or fewer show the price line,
            // with the package price formatted using the user's price format setting.
            binding.tvSubscriptionButtonDescription.text =
                if (viewModel.getFreeTrialDays(selectedPackage.product) > 2) {
                    getString(R.string.mealplanner_subs_button_cta_second_line_mail)
                } else {
                    getString(
                        R.string.mealplanner_subscription_button_cta_second_line_android,
                        selectedPackage.product.formatPrice(settings.priceFormat)
                    )
                }
        }
    }

    private fun observePriceLabels() {
        // The emitted id goes through yearPriceText and then yearlyPriceText; for example "49.99"
        // becomes " (49.99 / year)", with "year" taken from string resources.
        viewModel.yearlyProductIdData.observe(viewLifecycleOwner) { id ->
            val period = yearPriceText(id).toString()
            val priceText = yearlyPriceText(period)
            // Safe calls are needed because view binding makes a field nullable when that view is
            // missing from some variant of the layout.
            binding.tvYearlyTotalPrice?.text = priceText
        }
        viewModel.yearlyPrice.observe(viewLifecycleOwner) {
            binding.tvYearlyRegularPrice?.text = it
            binding.tvYearlyRegularPriceSuffix?.text = monthSuffixText()
        }
        viewModel.yearlyMonthlyPrice.observe(viewLifecycleOwner) {
            binding.tvYearlyPerMonthAmount?.text = it
            binding.tvYearlyPerMonthSuffix?.text = monthSuffixText()
        }
        viewModel.yearlyWeeklyPriceData.observe(viewLifecycleOwner) {
            binding.tvYearlyPerWeekAmount?.text = weeklyPriceText(it)
        }

        viewModel.hasDiscountData.observe(viewLifecycleOwner) { state ->
            if (state!!) {
                val colorAccent = resources.getColor(R.color.tomato_red)
                binding.tvYearlyPerMonthSuffix?.setTextColor(colorAccent)
                binding.tvYearlyPerMonthAmount?.setTextColor(colorAccent)
                binding.tvYearlyRegularPriceSuffix?.visibility = View.VISIBLE
                binding.tvYearlyRegularPrice?.visibility = View.VISIBLE
                binding.vDiscountMarker?.visibility = View.VISIBLE
                binding.tvYearlyBadge?.text = resources.getString(R.string.label_special_offer)
            } else {
                val colorAccent = resources.getColor(R.color.eggshell_white)
                binding.tvYearlyPerMonthSuffix?.setTextColor(colorAccent)
                binding.tvYearlyPerMonthAmount?.setTextColor(colorAccent)
                binding.tvYearlyRegularPriceSuffix?.visibility = View.GONE
                binding.tvYearlyRegularPrice?.visibility = View.GONE
                binding.vDiscountMarker?.visibility = View.GONE
                binding.tvYearlyBadge?.text = resources.getString(R.string.mealplanner_subscription_label_best_price)
            }
        }
    }

    private fun observePrices() {
        // The emitted value is written unchanged as the monthly per-month amount.
        viewModel.monthlyProductId.observe(viewLifecycleOwner) { id ->
            binding.tvSubscriptionPerMonthAmount.text = id
            binding.tvSubscriptionPerMonthSuffix?.text = monthSuffixText()
        }

        viewModel.monthlyWeeklyPriceData.observe(viewLifecycleOwner) {
            binding.tvSubscriptionPerWeekAmount?.text = weeklyPriceText(it)
        }

    }

    /**
     * The leading space separates the parenthesised total from whatever text sits before it.
     */
    private fun yearlyPriceText(yearlyPriceString: String): CharSequence {
        return StringBuffer().apply {
            append(" (")
            append(yearlyPriceString)
            append(")")
        }.toString()
    }

    /**
     * For "1.99" this returns " 1.99 / week", with the word taken from string resources.
     */
    private fun weeklyPriceText(weeklyPrice: String?): CharSequence {
        return StringBuffer().apply {
            append(" ")
            append(weeklyPrice)
            append(" / ")
            append(resources.getString(R.string.week))
        }.toString()
    }

    /**
     * Returns the StringBuffer itself, which TextView accepts as a CharSequence.
     */
    private fun monthSuffixText() =
        StringBuffer().apply {
            append(" / ")
            append(resources.getString(R.string.month))
        }

    /**
     * For "49.99" this returns "49.99 / year", which observePriceLabels then wraps in parentheses.
     */
    private fun yearPriceText(yearlyPriceString: String) =
        StringBuffer().apply {
            append(yearlyPriceString)
            append(" / ")
            append(resources.getString(R.string.year))
        }.toString()


    private fun setupClickListeners() {
        // Taps only ask the view model to change the plan; the selectedPlanData observer then
        // updates the card highlight and the button.
        binding.cardAMonthly?.setOnClickListener { viewModel.selectPlan(Plan.MONTHLY) }
        binding.cardAYearly.setOnClickListener { viewModel.selectPlan(Plan.YEARLY) }
        binding.buttonSubscribe.setOnClickListener { startPurchase() }
        binding.tvPrivacyPolicy.setOnClickListener { requireContext().openLink(viewModel.privacyLink) }
        binding.tvTermsOfUse.setOnClickListener { requireContext().openLink(viewModel.termsLink) }
        binding.tvRestorePurchase.setOnClickListener { viewModel.restorePurchase() }
    }

    private fun updatePlanSelection(isMonthlySelected: Boolean) {
        binding.cardAMonthly?.isSelected = isMonthlySelected
        binding.cardAYearly.isSelected = !isMonthlySelected
    }

    private fun showErrorDialog(content: SubscriptionUiEvent.Error) {
        // The second button is added only when the error offers support mail; otherwise
        // cancelString is null.
        TextDialog.newInstance(
            title = requireContext().getString(content.title),
            message = requireContext().getString(content.description),
            okString = requireContext().getString(R.string.mealplanner_error_okay),
            cancelString = if (content.offerSupportMail)
                requireContext().getString(R.string.mealplanner_error_sendmail)
            else
                null,
            callback = { sendSupportEmail() }
        ).showDialog(childFragmentManager)
    }

    private fun showInfoDialog() {
        // Shown on the child fragment manager without a tag.
        infoDialogFactory.create(requireContext()).show(childFragmentManager, null)
    }

    private fun sendSupportEmail() {
        // ACTION_SENDTO with a bare mailto URI limits the chooser to email apps, and the recipient
        // goes in EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@app.example"))
        }
        // Returns early when no context is attached, and launches only if some activity can handle
        // the intent, so no unhandled launch is attempted.
        if (intent.resolveActivity(context?.packageManager ?: return) != null) {
            launchIntent(intent)
        }
    }

    private fun startPurchase() {
        // requireActivity throws if the fragment is detached, because the purchase call is given
        // the host activity.
        viewModel.startPurchase(requireActivity())
    }
}
