/*
 * Shows the currently selected diet with its title, description, image and acknowledgment text.
 * All of this is read from a view model shared with the host activity, so a choice made on another
 * screen is visible here. The diet view takes the selection's tag as its transition name, so the
 * container transform set in onCreate can morph it from a view carrying the same name. Return
 * transitions are cleared, so going back plays no reverse animation. The continue button forwards
 * to onContinue on the view model.
 */
package com.zalravia.mealplanner.onboarding.yourdiet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.transition.Fade
import com.google.android.material.transition.MaterialContainerTransform
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.MealPlannerOnboardingDietViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.FragmentMealPlannerYourDietBinding

class MealPlannerYourDietFragment : Fragment() {

    private val viewModel: MealPlannerOnboardingDietViewModel by sharedViewModel()

    private lateinit var binding: FragmentMealPlannerYourDietBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)

        sharedElementEnterTransition = MaterialContainerTransform().apply {
            // The shared element morphs over 600 ms when entering.
            duration = 600L
        }

        sharedElementReturnTransition = null
    }

    private fun setupNextButton() {
        binding.button.setOnClickListener {
            viewModel.onContinue()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMealPlannerYourDietBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fade is set here rather than in onCreate because it targets a view from the binding,
        // which only exists after onCreateView. Only the acknowledgment text fades in.
        enterTransition = Fade().apply {
            duration = 400L
            addTarget(binding.tvAcknowledgment)
        }

        returnTransition = null

        // Animated progress is only available from API 24 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // progressPercent is read once, when the view is created, and is not observed
            // afterwards.
            binding.progressBar.setProgress(viewModel.progressPercent, true)
        } else {
            binding.progressBar.setProgress(viewModel.progressPercent)
        }

        // Forced to true so the diet view draws in its selected state.
        binding.dietView.isSelected = true
        // The tag is read once, before the observers are attached. If the selection is null at
        // this point, the transition name falls back to an empty string and is not updated later.
        val tag = viewModel.currentSelectionLive.value?.tag ?: ""
        binding.dietView.transitionName = tag

        observeData()
        setupNextButton()
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
    }

    private fun observeData() {

        // Null emissions are ignored, which leaves the previous title, description, image and
        // acknowledgment in place.
        viewModel.currentSelectionLive.observe(viewLifecycleOwner) { value ->
            value?.let { option ->
                binding.dietView.setTitle(option.title)
                binding.dietView.setDescription(option.description)
                binding.dietView.setImage(option.image?.urlWithKey ?: "")

                binding.tvAcknowledgment.text = option.acknowledgment
            }
        }

        viewModel.viewConfiguration.asLiveData().observe(viewLifecycleOwner) {
            // Unlike the selection observer, a null configuration writes a null description, which
            // clears the body text.
            binding.tvBody.text = it?.description
        }
    }
}
