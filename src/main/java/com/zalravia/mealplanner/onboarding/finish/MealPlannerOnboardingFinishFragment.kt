/*
 * Final onboarding screen that runs a five-second progress animation from 18 to 100 while the
 * shared view model fetches daily recipes. Each animation frame goes through onAnimationUpdate
 * into updateProgress, which redraws the bar and percentage text and compares the new value with
 * lastProgress to detect threshold crossings. Crossing 33 or 66 enables a step indicator and swaps
 * the image, and reaching 100 asks the view model to finish onboarding. The animator is created
 * once per fragment, started in onViewCreated and stopped in onDestroyView.
 */
package com.zalravia.mealplanner.onboarding.finish

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zalravia.core.R
import com.zalravia.core.misc.fadeIn
import com.zalravia.core.misc.fadeOut
import com.zalravia.mealplanner.R as MealPlannerR
import com.zalravia.mealplanner.onboarding.OnboardingViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.FragmentMealPlannerOnboardingFinishBinding

class MealPlannerOnboardingFinishFragment : Fragment() {

    private val viewModel: OnboardingViewModel by sharedViewModel()
    private lateinit var binding: FragmentMealPlannerOnboardingFinishBinding

    private val progressAnimator: ValueAnimator by lazy {
        ValueAnimator.ofInt(18, 100)
    }

    private var lastProgress = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMealPlannerOnboardingFinishBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with the view lifecycle owner, so system back is ignored only while this view
        // exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // handle the system back (such as gesture navigation) by doing nothing
        }

        // Reset so that, when the view is recreated, the first frame compares against 0 and the
        // steps can trigger again.
        lastProgress = 0
        progressAnimator.apply {
            duration = 5000
            addUpdateListener(::onAnimationUpdate)
            start()
        }
        viewModel.fetchDailyRecipes()
    }

    override fun onDestroyView() {
        // Dropping the listener stops frames from writing to the old binding, and lets the next
        // onViewCreated add exactly one listener again.
        progressAnimator.removeAllUpdateListeners()
        progressAnimator.cancel()
        super.onDestroyView()
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // A non-Int animated value is skipped without updating anything.
        val progress = animation.animatedValue as? Int ?: return
        updateProgress(progress)
    }

    private fun updateProgress(progress: Int) {
        binding.progressBar.setProgress(progress)
        binding.tvProgress.text = getString(R.string.percentage, progress)
        // A step triggers once when progress first reaches 33, 66 or 100. 33 and 66 enable a step
        // indicator and swap the image, and 100 ends onboarding after a short pause.
        val previous = lastProgress
        lastProgress = progress
        // Only the first matching branch runs, so one frame triggers at most one step.
        when {
            previous < 66 && progress in 66 until 100 -> {
                binding.stepThreeIndicator.isEnabled = true
                showProgressImage(MealPlannerR.drawable.img_onboarding_progress_3)
            }
            previous < 33 && progress in 33 until 66 -> {
                binding.stepTwoIndicator.isEnabled = true
                showProgressImage(MealPlannerR.drawable.img_onboarding_progress_2)
            }
            previous < 100 && progress >= 100 -> {
                // Launched in the fragment's scope rather than the view's, so the delayed call can
                // still run if only the view is destroyed in that half second.
                lifecycleScope.launch {
                    delay(500)
                    viewModel.finishOnboarding()
                }
            }
        }
    }

    private fun showProgressImage(@DrawableRes image: Int) {
        binding.ivProgressImage.fadeOut()
        binding.ivProgressImage.setActualImageResource(image)
        binding.ivProgressImage.fadeIn()
    }

    companion object

}
