/*
 * Shows a loading layout for one second, then tells the onboarding view model, which Koin shares
 * with the host activity, that loading has finished. The wait runs in the fragment's
 * lifecycleScope, so destroying the fragment before the second passes cancels it and
 * onLoadingFinished is then never called.
 */
package com.zalravia.mealplanner.onboarding.finish

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalravia.mealplanner.onboarding.OnboardingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.FragmentMealPlannerExtraLoadingScreenBinding

class MealPlannerExtraLoadingScreenFragment : Fragment() {

    lateinit var binding: FragmentMealPlannerExtraLoadingScreenBinding
    private val viewModel: OnboardingViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMealPlannerExtraLoadingScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched once per view creation, so recreating the view restarts the one-second wait and
        // can call onLoadingFinished again.
        lifecycleScope.launch {
            delay(1000)
            viewModel.onLoadingFinished()
        }
    }
}
