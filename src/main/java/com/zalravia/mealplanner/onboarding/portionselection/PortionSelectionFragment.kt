/*
 * Runs the onboarding step where the user picks a portion count between 1 and 12. onViewCreated
 * sets up the toolbar and progress bar, then setupButtons reads the stored count from
 * OnboardingViewModel and shows it. The increase and decrease buttons change the local
 * portionCount and redraw it with updateDisplay, which also keeps the value in range. Continue
 * saves the count and then opens the reminder step, while the reset menu item opens that step
 * without saving.
 */
package com.zalravia.mealplanner.onboarding.portionselection

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import com.zalravia.core.R.anim
import com.zalravia.core.R.drawable
import com.zalravia.core.R.plurals
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.OnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppSettings
import unnamed.PortionSelectionBinding
import unnamed.applyInsets

class PortionSelectionFragment : Fragment() {

    private val settings: AppSettings by inject()

    private val viewModel: OnboardingViewModel by viewModel()
    private lateinit var binding: PortionSelectionBinding

    /**
     * Lazy, so the animation is loaded once, on the first animated change, when the fragment has a
     * context for requireContext.
     */
    private val portionAnimation by lazy {
        AnimationUtils.loadAnimation(
            requireContext(),
            anim.anim_portion
        )
    }

    /**
     * Working value only; it reaches the view model only when continue is pressed.
     */
    private var portionCount = 0

    companion object {
        private const val MAX_PORTION_COUNT = 12
        private const val MIN_PORTION_COUNT = 1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PortionSelectionBinding.inflate(inflater, container, false)

        // The bar starts at 45 here and onViewCreated moves it to 60, with animation where the
        // platform supports it.
        binding.progressBar.progress = 45;

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.holder.applyInsets()

        binding.toolbar.apply {
            setNavigationIcon(drawable.ic_arrow_back_black_24dp)
            setNavigationOnClickListener { navigateBack(it) }
            inflateMenu(R.menu.menu_onboarding)
            setOnMenuItemClickListener { onMenuItemClicked(it) }
        }

        // The two-argument setProgress with an animate flag only exists from API 24 (N).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(60, true);
        } else {
            binding.progressBar.progress = 60;
        }

        setupButtons()
    }

    private fun setupButtons() {
        // A stored value outside 1..12 is clamped by updateDisplay, so 15 would show as 12,
        // without animation.
        portionCount = viewModel.loadUser().portionCount
        updateDisplay(false)
        binding.increaseButton.setOnClickListener { increasePortions(it) }
        binding.decreaseButton.setOnClickListener { decreasePortions(it) }
        binding.continueButton.setOnClickListener { savePortions(it) }
    }

    private fun navigateBack(@Suppress("UNUSED_PARAMETER") view: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    private fun onMenuItemClicked(item: MenuItem) = handleMenuItem(item)

    /**
     * Any item other than reset falls back to the Fragment default, which reports the item as not
     * handled.
     */
    private fun handleMenuItem(item: MenuItem) =
        if (item.itemId == R.id.action_reset) {
            viewModel.openReminder()
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    /**
     * Clamping comes first so the text, the plural and both button states all use the in-range
     * value.
     */
    private fun updateDisplay(animate: Boolean) {
        if (portionCount < MIN_PORTION_COUNT) {
            portionCount = MIN_PORTION_COUNT
        } else if (portionCount > MAX_PORTION_COUNT) {
            portionCount = MAX_PORTION_COUNT
        }
        if (animate) {
            binding.portionCountText.startAnimation(portionAnimation)
        }
        // Formats with the locale from settings rather than the device default, so the digits
        // follow the app locale.
        binding.portionCountText.text = String.format(
            settings.locale,
            "%d",
            portionCount
        )
        binding.servingsDescriptionText.text = resources.getQuantityString(
            plurals.servingsize_description,
            portionCount
        )
        // At 1 decrease is disabled and at 12 increase is disabled, so a click cannot normally
        // push the count past a bound.
        binding.decreaseButton.isEnabled = portionCount > MIN_PORTION_COUNT
        binding.increaseButton.isEnabled = portionCount < MAX_PORTION_COUNT
    }

    private fun increasePortions(@Suppress("UNUSED_PARAMETER") view: View) {
        portionCount++
        updateDisplay(true)
    }

    private fun decreasePortions(@Suppress("UNUSED_PARAMETER") view: View) {
        portionCount--
        updateDisplay(true)
    }

    private fun savePortions(@Suppress("UNUSED_PARAMETER") view: View) {
        // The count is stored before openReminder so the next step sees the saved value.
        viewModel.updatePortionCount(portionCount)
        viewModel.openReminder()
    }
}
