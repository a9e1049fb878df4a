/*
 * Shows the first step of a yearly-plan subscription screen. It inflates a view binding, fills the
 * price texts from LiveData on a view model created with the navigation scope id, and forwards
 * button taps to that view model. onCreateView sets up the toolbar, button text, observers and
 * click listeners before onViewCreated selects the yearly plan, so the first updateButtonText call
 * can find no selected package and leave the button texts unset. The packagesByPlan observer later
 * rebinds the trial bullets and calls updateButtonText again. One-off UI events arrive through a
 * flow collected only while the view is at least STARTED, and each event drives the progress bar
 * or a dialog.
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
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.zalravia.app.zalravia.misc.openUrl
import com.zalravia.app.zalravia.misc.showDialogFragment
import com.zalravia.app.zalravia.misc.startActivitySafely
import com.zalravia.core.presentation.dialogs.TextDialog
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.subscription.MealPlannerSubscriptionAViewModel
import com.zalravia.mealplanner.subscription.Plan
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import unnamed.DialogFactory
import unnamed.FragmentMealPlannerSubscriptionBinding
import unnamed.MealPlannerSubscriptionAFirstStepFragmentArgs
import unnamed.PriceFormatter
import unnamed.SubscriptionPrices
import unnamed.SubscriptionUiEvent

class MealPlannerSubscriptionAFirstStepFragment : Fragment() {

    /**
     * Assigned in onCreateView; every helper below reads it, so none of them may run before
     * inflation.
     */
    lateinit var binding: FragmentMealPlannerSubscriptionBinding
    val priceFormatter: PriceFormatter by inject()
    val dialogFactory: DialogFactory by inject()
    val navArgs: MealPlannerSubscriptionAFirstStepFragmentArgs by navArgs()
    /**
     * Created lazily on first access, which reads navArgs, so the fragment's arguments must
     * already be set by then.
     */
    val viewModel: MealPlannerSubscriptionAViewModel by viewModel { parametersOf(navArgs.scopeId) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = FragmentMealPlannerSubscriptionBinding.inflate(inflater, container, false)
        setupToolbar()
        updateButtonText()
        setupObservers()
        setupClickListeners()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has registered the observers, so whatever the selection updates
        // reaches views that are already bound.
        viewModel.selectPlan(Plan.YEARLY)
    }

    private fun setupToolbar() {
        // Full-screen mode uses a close icon, a transparent toolbar, an empty title and an
        // illustration, and it moves the scroll view up to the status bar view; otherwise only the
        // back-arrow icon is set.
        if (navArgs.isFullScreen) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp)
            binding.toolbar.background = ContextCompat.getDrawable(
                requireContext(), R.color.transparent
            )
            binding.ivStatusBar.background = ContextCompat.getDrawable(
                requireContext(), R.color.lightBlack
            )
            binding.toolbarTitle.text = ""
            // Pin the scroll view directly below the status bar
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.scrollView)
            constraintSet.connect(
                R.id.scrollView,
                ConstraintSet.TOP,
                R.id.ivStatusBar,
                ConstraintSet.BOTTOM,
                0
            )
            constraintSet.applyTo(binding.scrollView)
            binding.iwSubscriptionTitle.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_subscription_illustration
                )
            )
        } else {
            binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        }
        binding.toolbar.setNavigationOnClickListener {
            // activity is null once the fragment is detached, and then the click does nothing.
            activity?.onBackPressed()
        }
    }

    /**
     * title and description are string resource ids carried by the event. The left "send mail"
     * button exists only when showMail is true, because a null label is passed otherwise. The
     * dialog goes on childFragmentManager, so it belongs to this fragment.
     */
    private fun showErrorDialog(content: SubscriptionUiEvent.ShowError) {
        TextDialog.newInstance(
            title = requireContext().getString(content.title),
            description = requireContext().getString(content.description),
            rightButton = requireContext().getString(R.string.mealplanner_error_okay),
            leftButton = if (content.showMail) {
                requireContext().getString(R.string.mealplanner_error_sendmail)
            } else {
                null
            },
            onLeftAction = {
                sendSupportEmail()
            },
        ).showDialogFragment(childFragmentManager)
    }

    /**
     * The dialog comes from the injected factory and is shown with a null tag, so it cannot be
     * looked up by tag later.
     */
    private fun showInfoDialog() {
        requireContext().let { context ->
            dialogFactory
                .create(context)
                .show(childFragmentManager, null)
        }
    }

    private fun sendSupportEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits matching apps to email clients, and the
        // address goes in EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
        }

        // Returns without doing anything when the fragment has no context, and starts the activity
        // only if some app resolves the intent.
        if (intent.resolveActivity(context?.packageManager ?: return) != null) {
            startActivitySafely(this, intent)
        }
    }

    private fun startPurchase() {
        // requireActivity throws if the fragment is detached; the view model receives the hosting
        // Activity to start the purchase.
        viewModel.startPurchase(requireActivity())
    }

    /**
     * Acts only in full-screen mode. It fills three numbered bullets: the second shows trial minus
     * two and the third shows trial, so a trial of 7 gives "5" and "7". It also hides the terms,
     * privacy, restore and flow buttons. Outside full-screen mode the layout keeps its defaults.
     */
    private fun bindTrialBullets(trial: Int) {
        if (navArgs.isFullScreen) {
            binding.bulletPoint1.setText(getString(R.string.mealplan_subscription_description1))
            binding.bulletPoint1.setBulletNumber(1)
            binding.bulletPoint2.setText(
                String.format(
                    getString(R.string.mealplan_sucsription_description2),
                    (trial - 2).toString()
                )
            )
            binding.bulletPoint2.setBulletNumber(2)
            binding.bulletPoint3.setText(
                String.format(
                    getString(R.string.mealplan_subscription_description3),
                    trial.toString()
                )
            )
            binding.bulletPoint3.setBulletNumber(3)
            binding.tvSubscriptionTitle.text = getString(R.string.mealplan_subscription_title_so_funktionert_es)
            binding.tvSubscriptionDetails.text = getString(R.string.mealplanner_subscription_description)

            binding.btnSubscriptionInfoTerms.visibility = View.GONE
            binding.btnSubscriptionPrivacyPolicy.visibility = View.GONE
            binding.btnSubscriptionRestorePurchases.visibility = View.GONE
            binding.flowButtons.visibility = View.GONE
        }
    }

    /**
     * Wraps an already formatted price in a leading space and parentheses, for example "39.99 /
     * year" becomes " (39.99 / year)".
     */
    private fun parenthesizePrice(yearlyPriceString: String): CharSequence {
        return StringBuffer().append(" (").append(yearlyPriceString).append(")").toString()
    }

    private fun observeViewModel() {
        // The emitted string is treated as the yearly amount: formatYearlyPrice and then
        // parenthesizePrice turn "39.99" into " (39.99 / year)".
        viewModel.yearlyProductIdData.observe(viewLifecycleOwner) { yearlyPrice ->
            binding.tvSubscriptionPerYearAmount.text =
                parenthesizePrice(formatYearlyPrice(yearlyPrice))
        }
        // Fills the original monthly price and its suffix; these views are shown or hidden by the
        // hasDiscount observer below.
        viewModel.yearlyPrice.observe(viewLifecycleOwner) { yearlyMonthly ->
            binding.tvSubscriptionOriginalYearlyMonthlyPrice.text = yearlyMonthly
            binding.tvSubscriptionOriginalYearlyPerMonth.text = monthlySuffix()
        }
        viewModel.yearlyMonthlyPrice.observe(viewLifecycleOwner) { yearlyMonthly ->
            binding.tvSubscriptionPerMonthAmount.text = yearlyMonthly
            binding.tvSubscriptionPerMonth.text = monthlySuffix()
        }
        viewModel.yearlyWeeklyPriceData.observe(viewLifecycleOwner) { weeklyPrice ->
            binding.tvSubscriptionPerWeekAmount.text = formatWeeklyPrice(weeklyPrice)
        }
        // true turns the monthly price red, shows the original price with its strike-through view
        // and sets the special-offer ribbon; false turns the monthly price white, hides those
        // three views and sets the best-price ribbon.
        viewModel.hasDiscountData.observe(viewLifecycleOwner) { hasDiscount ->
            if (hasDiscount) {
                val red = resources.getColor(R.color.tomato_red)
                binding.tvSubscriptionPerMonth.setTextColor(red)
                binding.tvSubscriptionPerMonthAmount.setTextColor(red)
                binding.tvSubscriptionOriginalYearlyPerMonth.visibility = View.VISIBLE
                binding.tvSubscriptionOriginalYearlyMonthlyPrice.visibility = View.VISIBLE
                binding.viewSubscriptionOriginalStrikeThrough.visibility = View.VISIBLE
                binding.tvBestPriceRibbon.text =
                    resources.getString(R.string.label_special_offer)
            } else {
                val white = resources.getColor(R.color.eggshell_white)
                binding.tvSubscriptionPerMonth.setTextColor(white)
                binding.tvSubscriptionPerMonthAmount.setTextColor(white)
                binding.tvSubscriptionOriginalYearlyPerMonth.visibility = View.GONE
                binding.tvSubscriptionOriginalYearlyMonthlyPrice.visibility = View.GONE
                binding.viewSubscriptionOriginalStrikeThrough.visibility = View.GONE
                binding.tvBestPriceRibbon.text =
                    resources.getString(R.string.mealplanner_subscription_label_best_price)
            }
        }
    }

    /**
     * A null price is printed as "null" by the string template; for example "0.77" gives " 0.77 /
     * week".
     */
    private fun formatWeeklyPrice(weeklyPrice: String?): CharSequence {
        return StringBuffer().append(" $weeklyPrice")
            .append(" / ${resources.getString(R.string.week)}").toString()
    }

    /**
     * Returns the StringBuffer itself as the CharSequence, holding " / month" with the localized
     * word.
     */
    private fun monthlySuffix(): CharSequence {
        return StringBuffer()
            .append(" / ")
            .append(resources.getString(R.string.month))
    }

    /**
     * StringBuffer.append prints a null argument as "null"; for example "39.99" gives "39.99 /
     * year".
     */
    private fun formatYearlyPrice(it: String?): String {
        return StringBuffer()
            .append(it)
            .append(" / ")
            .append(resources.getString(R.string.year))
            .toString()
    }

    private fun setupClickListeners() {
        binding.apply {
            // Tapping re-selects the yearly plan, the same selection onViewCreated makes.
            btnSelectYearly.setOnClickListener {
                viewModel.selectPlan(Plan.YEARLY)
            }
            btnSubscriptionStart.setOnClickListener {
                startPurchase()
            }
            btnSubscriptionInfoTerms.setOnClickListener {
                requireContext().openUrl(viewModel.privacyLink);
            }
            btnSubscriptionPrivacyPolicy.setOnClickListener {
                requireContext().openUrl(viewModel.termsLink);
            }
            btnSubscriptionRestorePurchases.setOnClickListener {
                // Restoring and opening the offering are handled entirely by the view model; the
                // fragment only reacts to the UI events and LiveData it emits.
                viewModel.restorePurchase()
            }
            btnOpenOffering.setOnClickListener {
                viewModel.openOffering()
            }
        }
    }

    /**
     * Does nothing while no package is selected. The first line reads a days plural when the trial
     * has a nonzero length, so 7 yields the plural string for 7 days, and otherwise reads the
     * book-now text. The second line uses the mail text when the trial is longer than 2 days, and
     * otherwise the package price formatted with the formatter's locale. The trial length is
     * fetched again for each check.
     */
    private fun updateButtonText() {
        val selectedPackage = viewModel.selectedPackage
        if (selectedPackage != null) {
            binding.tvSubscriptionButtonTitle.text = if (viewModel.getFreeTrialDays(selectedPackage.product) != 0) {
                getString(
                    R.string.mealplanner_subscription_button_cta_first_line,
                    this.context?.resources?.getQuantityString(
                        R.plurals.days,
                        viewModel.getFreeTrialDays(selectedPackage.product),
                        viewModel.getFreeTrialDays(selectedPackage.product)
                    )
                )
            } else {
                getString(R.string.button_book_now)
            }
            binding.tvSubscriptionButtonDescription.text =
                if (viewModel.getFreeTrialDays(selectedPackage.product) > 2) {
                    getString(R.string.mealplanner_subs_button_cta_second_line_mail)
                } else {
                    getString(
                        R.string.mealplanner_subscription_button_cta_second_line_android,
                        SubscriptionPrices.formatPrice(
                            selectedPackage.product,
                            priceFormatter.locale()
                        )
                    )
                }
        }
    }

    private fun setupObservers() {
        // The launch is tied to the view lifecycle and ends when the view is destroyed;
        // repeatOnLifecycle cancels collection below STARTED and starts it again when the view
        // returns to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvents.collect { event ->
                    when (event) {
                        is SubscriptionUiEvent.Loading -> {
                            binding.pbLoading.visibility =
                                if (event.isLoading) View.VISIBLE else View.GONE
                        }

                        // A Close event opens the factory-built info dialog; the fragment does not
                        // remove itself here.
                        SubscriptionUiEvent.Close -> {
                            showInfoDialog()
                        }

                        is SubscriptionUiEvent.ShowError -> {
                            showErrorDialog(event)
                        }
                    }

                }
            }
        }

        // packagesByPlan is a map keyed by Plan. A missing yearly entry passes a null product to
        // getFreeTrialDays, and the button text is refreshed each time the map changes.
        viewModel.packagesByPlan.observe(viewLifecycleOwner) {
            bindTrialBullets(viewModel.getFreeTrialDays(it[Plan.YEARLY]?.product))
            updateButtonText()
        }

        // The price and discount observers are registered last, also on the view lifecycle owner.
        observeViewModel()
    }
}
