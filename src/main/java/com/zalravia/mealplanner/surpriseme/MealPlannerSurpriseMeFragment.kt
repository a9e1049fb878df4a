/*
 * Shows the surprise-me screen: the binding is inflated first, then onViewCreated wires the
 * toolbar, the view-model observers and the click listeners. Two view-model streams drive the UI.
 * Collected events swap the loading view with the controls, and the observed state enables the
 * surprise button and checks the matching toggle. Clicks are forwarded to the view model, and each
 * toggle sends its checked state.
 */
package com.zalravia.mealplanner.surpriseme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.mealplanner.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MealPlannerSurpriseMeBinding
import unnamed.PromoAnimations
import unnamed.SurpriseMeEvent
import unnamed.SurpriseMeState

class MealPlannerSurpriseMeFragment : Fragment() {

  private lateinit var binding: MealPlannerSurpriseMeBinding
  /**
   * Koin's viewModel delegate creates this on first access, scoped to this fragment.
   */
  private val viewModel: MealPlannerSurpriseMeViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = MealPlannerSurpriseMeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The binding only exists after onCreateView, so these setups must run here; setupObservers
     * also needs viewLifecycleOwner, which is available only once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        setupObservers()
        setupClickListeners()
    }

    private fun setupToolbar() = with(binding) {
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        randomButtonText.text =
            getString(R.string.mealplanner_onboarding_random_button_title)
    }

    private fun setupObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled when it stops,
            // and restarts on each return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    when (event) {
                        is SurpriseMeEvent.Idle -> renderIdle()
                        is SurpriseMeEvent.Loading -> renderLoading()
                    }
                }
            }
        }

        // State is observed separately from events, so button enablement and toggle checks follow
        // state even when no event arrives.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) { state ->
            binding.surpriseButton.isEnabled = state != SurpriseMeState.Loading
            // Each toggle is checked only for its own state, so Loading, for example, unchecks
            // both.
            binding.newSelectionToggle.isChecked = state == SurpriseMeState.NewSelection
            binding.favoritesToggle.isChecked = state == SurpriseMeState.Favorites
        }
    }

  private fun renderIdle() = with(binding) {
    val animations = PromoAnimations
    animations.hide(loadingView)
    animations.show(surpriseButton, favoritesToggle, newSelectionToggle)
  }

    private fun renderLoading() = with(binding) {
        val animations = PromoAnimations
        animations.hide(surpriseButton, favoritesToggle, newSelectionToggle)
        animations.show(loadingView)
    }

  private fun setupClickListeners() {
    binding.surpriseButton.setOnClickListener { viewModel.surpriseMe() }
    binding.favoritesToggle.setOnClickListener {
      viewModel.surpriseMeFromFavoritesSelectionChanged(binding.favoritesToggle.isChecked)
    }
    binding.newSelectionToggle.setOnClickListener {
      viewModel.surpriseMeWithNewSelectionChanged(binding.newSelectionToggle.isChecked)
    }
  }
}
