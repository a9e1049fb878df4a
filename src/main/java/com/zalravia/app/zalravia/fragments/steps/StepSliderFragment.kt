/*
 * Shows a recipe's steps as pages in a ViewPager, with one extra final page showing a blurred
 * image, and keeps the selected page in a shared StepsViewModel. Once the view exists, the
 * fragment observes the view model's state and asks it to publish the pager state. The
 * ViewPagerLoaded state then builds the adapter, wires up the indicator and jumps to the stored
 * position. Page changes and pauses write the current index back to the view model, so a new view
 * returns to the same page. One second after creation the activity switches to sensor-driven
 * orientation, and clicking a step forces portrait.
 */
package com.zalravia.app.zalravia.fragments.steps

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zalravia.core.ui.BaseFragment
import com.zalravia.tracking.model.AppScreenName
import kotlin.time.Duration.Companion.seconds
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.isWifiConnected
import unnamed.StepSliderBinding
import unnamed.VideoStepListener

class StepSliderFragment : BaseFragment(), ViewPager.OnPageChangeListener,
    VideoStepListener {

    private var pagerAdapter: StepsPagerAdapter? = null
    private var isTablet = false
    val viewModel by sharedViewModel<StepsViewModel>()
    lateinit var binding: StepSliderBinding
    private val handler = Handler()
    override var screenName: AppScreenName? = AppScreenName.RECIPE_STEPS_LANDSCAPE

    override fun setCurrentScreen(screen: AppScreenName) {
        screenName = screen
    }

    // Kept as a single Runnable instance so that removeCallbacks can cancel the posted one
    private val sensorOrientationAction = Runnable { setSensorOrientation() }

    private fun handleState(state: StepsState) {
        when (state) {
            is StepsState.ViewPagerLoaded -> {
                // Builds one page per step plus one last page, so a recipe with 5 steps gives 6
                // pages.
                pagerAdapter = StepsPagerAdapter(
                    childFragmentManager,
                    state.recipe.getBlurredImageUrl(),
                    state.recipe.steps.size
                )
                binding.stepsIndicator.setViewPager(binding.viewPager)
                // Counts the extra last page, matching the adapter's getCount.
                binding.stepsIndicator.setMaxPosition(state.recipe.steps.size + 1)
                // Registered before the adapter and current item are set, so page selections from
                // here on reach onPageSelected.
                binding.viewPager.addOnPageChangeListener(this)
                binding.viewPager.adapter = pagerAdapter
                // Passing false jumps straight to the restored page without a scroll animation.
                binding.viewPager.setCurrentItem(state.position, false)
            }
            else -> {}
        }
    }

    private fun observeState() {
        // Tying the observer to viewLifecycleOwner stops delivery once the view is destroyed, so
        // binding is only touched while a view exists.
        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
    }

    inner class StepsPagerAdapter internal constructor(
        fm: FragmentManager,
        private val blurredImageUrl: String,
        private val stepsCount: Int
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) { // 1: only the current fragment is resumed

        override fun getCount(): Int {
            // The extra page is the closing page built in getItem.
            return stepsCount + 1
        }

        override fun getItem(pos: Int): Fragment {
            // Only the last index gets the closing page; with 5 steps, positions 0 to 4 are step
            // pages and position 5 is the last page.
            return if (pos == count - 1) {
                StepSliderLastPageFragment.newInstance(blurredImageUrl)
            } else {
                StepSliderPageFragment.newInstance(pos)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTablet = isWifiConnected(requireContext())
        // Delays the switch to sensor orientation by 1000 ms.
        handler.postDelayed(sensorOrientationAction, 1.seconds.inWholeMilliseconds)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StepSliderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        // Cancels the delayed orientation change if it has not yet run, so it cannot fire after
        // the fragment has left the foreground.
        handler.removeCallbacks(sensorOrientationAction)
        super.onPause()
        // Saves the visible page so a later ViewPagerLoaded state can restore it through
        // state.position.
        viewModel.updateSelectedStepPosition(binding.viewPager.currentItem)
    }

    override fun onResume() {
        super.onResume()
        viewModel.clearStepPending()
    }

    override fun onStop() {
        super.onStop()
        viewModel.trackNextStep()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeState()
        // Called after observeState so that the state it publishes is handled by handleState.
        viewModel.publishViewPagerState()
    }

    override fun onPageScrollStateChanged(pos: Int) {}

    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

    override fun onPageSelected(position: Int) {
        // Records the new page both through the update call and the currentPosition property.
        viewModel.updateSelectedStepPosition(position)
        viewModel.currentPosition = position
    }

    override fun onVideoFinished() {}

    override fun onPortionsChanged(portions: Int) {}

    override fun onTimeChanged(cookingTime: Int) {}

    override fun onClickStep(stepPosition: Int, currentVideoPosition: Int) {
        viewModel.apply {
            // Hands the clicked step and the current video position to the view model before
            // selecting that step.
            setVideoPlayback(
                stepPosition = stepPosition,
                currentlyPlayingVideoPosition = currentVideoPosition
            )
            selectStep(stepPosition)
        }
        // requireActivity throws IllegalStateException when the fragment is not attached; that
        // case is caught, so the view model updates above still stand.
        try {
            @Suppress("SourceLockedOrientationActivity")
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: IllegalStateException) {
        }
    }

    private fun setSensorOrientation() {
        // The safe call makes this do nothing when the fragment is no longer attached.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    companion object {
        fun newInstance(): StepSliderFragment {
            return StepSliderFragment()
        }
    }
}
