/*
 * Shows the meal planner onboarding result screen and hands the user's confirmation back to the
 * wider onboarding flow. The binding is created in onCreateView, and onViewCreated then wires
 * observers and listeners that all depend on it. A fragment-scoped result view model supplies
 * whether there are enough recipes, which picks the texts, and loading events, which toggle a
 * spinner. Confirm forwards that same flag to an activity-scoped onboarding view model.
 */
package com.zalravia.mealplanner.onboarding.result

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.MealPlannerOnboardingResultBinding

class MealPlannerOnboardingResultFragment : Fragment() {

    /**
     * Scoped to the activity, so every fragment of that activity that asks for this view model
     * gets the same instance.
     */
    private val onboardingViewModel: MealPlannerOnboardingViewModel by sharedViewModel(
        owner = { requireActivity() }
    )

    private val resultViewModel: MealPlannerOnboardingResultViewModel by viewModel()

    /**
     * Assigned in onCreateView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MealPlannerOnboardingResultBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MealPlannerOnboardingResultBinding.inflate(inflater, container, false)

        // Starts at 40 so the later move to 60 in onViewCreated is visible as progress.
        binding.progressBar.setProgress(40)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpObservers()
        setUpClickListeners()
        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
            toolbar.setNavigationOnClickListener { handleBackClick() }
        }
        // The animated setProgress overload exists only from API 24; older devices jump straight
        // to 60.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.progressBar.setProgress(60, true)
        } else {
            binding.progressBar.progress = 60
        }
    }

    private fun setUpClickListeners() {
        binding.btnConfirm.setOnClickListener { handleConfirmClick() }
    }

    private fun setUpObservers() {
        resultViewModel.recipeAmountSufficientLive.observe(viewLifecycleOwner) { sufficient: Boolean ->
            updateConfirmationText(sufficient)
        }

        // Collects only while the view is at least STARTED, cancelling on stop and restarting on
        // start; the view lifecycle ends it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            resultViewModel.events.collect(LoadingStateCollector())
        } }
    }

    private fun handleConfirmClick() {
        // The LiveData value is read at click time and passed as is, so it can be null if nothing
        // has been set yet.
        onboardingViewModel.finishFoodPreferences(resultViewModel.recipeAmountSufficientLive.value)
    }

    private fun handleBackClick() {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.onBackPressed()
    }

    private fun updateConfirmationText(enoughRecipes: Boolean) {
        if (enoughRecipes) {
            binding.tvTitle.text = getString(R.string.mp_onboarding_confirmation_title)
            binding.tvDescription.text = getString(R.string.mp_onboarding_confirmation_description)
        } else {
            binding.tvTitle.text = getString(R.string.mp_onboarding_confirmation30_title)
            binding.tvDescription.text = getString(R.string.mp_onboarding_confirmation30_description)
        }
    }

    // Shows or hides the loading indicator for loading events
    private inner class LoadingStateCollector : FlowCollector<MealPlannerOnboardingResultViewModel.Event> {

        /**
         * Events other than Loading are ignored.
         */
        override suspend fun emit(event: MealPlannerOnboardingResultViewModel.Event) {
            if (event is MealPlannerOnboardingResultViewModel.Event.Loading) {
                binding.pbLoading.isVisible = event.visible
            }
        }

    }

    companion object

}
