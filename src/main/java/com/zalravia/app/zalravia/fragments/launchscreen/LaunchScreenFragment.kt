/*
 * Plays the launch animation, then reacts to events from the launch view model, either showing an
 * error with a retry button or leaving for account creation, the main navigation activity or
 * onboarding. onViewCreated starts the animations first, then subscribes to the view model's event
 * flow while the view is started, then wires the retry button. Every navigation path starts a new
 * activity and then finishes the hosting activity.
 */
package com.zalravia.app.zalravia.fragments.launchscreen

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.data.model.account.AccountCreationReason
import com.zalravia.core.misc.dpToPxFloat
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.onboarding.OnboardingActivity
import com.zalravia.profile.account.creation.AccountCreationActivity
import com.zalravia.tracking.model.AppScreenName
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AccountCreationActivityArgs
import unnamed.FragmentLaunchScreenBinding
import unnamed.NavigationActivityArgs
import unnamed.ViewTransitions
import unnamed.startActivityFromFragment
import kotlin.time.Duration.Companion.seconds

class LaunchScreenFragment : BaseFragment() {

    lateinit var binding: FragmentLaunchScreenBinding
    private val viewModelLazy: LaunchScreenViewModel by viewModel()
    /**
     * screenName reports this value, which starts as LAUNCH and changes only through
     * setCurrentScreen.
     */
    private var currentScreen: AppScreenName = AppScreenName.LAUNCH

    override val screenName: AppScreenName
        get() = currentScreen

    override fun setCurrentScreen(screenName: AppScreenName) {
        currentScreen = screenName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is not attached here because the fragment adds the returned root to the
        // container itself.
        binding = FragmentLaunchScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startAnimations()
        setupObservers()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.retryButton.setOnClickListener {
            trackEvent(R.string.try_again)
            // The outcome of the new download comes back through eventFlow, not from this call.
            viewModelLazy.downloadRecipes()
        }
    }

    private fun startAnimations() {
        // The logo runs from 1600 ms to 3100 ms and the loading text from 2100 ms to 3600 ms, so
        // the fade-out and fade-in overlap for one second; each animation starts on the next frame
        // without an explicit start call.
        binding.logoImage.animate()
            .setStartDelay(1600L)
            .setDuration(1500L)
            .alpha(0f)
            .translationY((-80f).dpToPxFloat())
            .setInterpolator(FastOutSlowInInterpolator())

        binding.loadingText.animate()
            .setStartDelay(2100L)
            .setDuration(1500L)
            .alpha(1f)
            .setInterpolator(FastOutSlowInInterpolator())
    }

    private fun setupObservers() {
        lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it is
            // started again, so events are not handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModelLazy.eventFlow.collect { event ->
                    when (event) {
                        is LaunchScreenState.ShowLoading -> setupTransitions()
                        is LaunchScreenState.ShowLogin -> navigateToAccountCreation()
                        is LaunchScreenState.ShowFlipper -> openNavigationActivity()
                        is LaunchScreenState.ShowOnboarding -> navigateToOnboarding()
                    }
                }
            }
        }
    }

    /**
     * Hides the loading text and reveals the error title, message and retry button.
     */
    private fun setupTransitions() {
        ViewTransitions.apply {
            fadeOut(binding.loadingText)
            fadeIn(binding.errorTitle, binding.errorMessage, binding.retryButton)
        }
    }

    private fun openNavigationActivity() {
        requireActivity().run {
            // The qualified this is needed because, inside run, this refers to the activity, which
            // serves only as the Intent's context.
            this@LaunchScreenFragment.startActivityFromFragment(
                Intent(this, NavigationActivity::class.java).also {
                    it.putExtras(NavigationActivityArgs("").toBundle())
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )

            // Finish the launch activity once the new task has had time to start
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                // activity is the fragment's property, so if the fragment has been detached within
                // the delay, it is null and nothing is finished.
                activity?.finish()
            }, 1.seconds.inWholeMilliseconds)
        }
    }

    private fun navigateToAccountCreation() {
        startActivityFromFragment(
            Intent(requireContext(), AccountCreationActivity::class.java).also {
                it.putExtras(AccountCreationActivityArgs(AccountCreationReason.FORCE_LOGIN).toBundle())
            }
        )
        // Finishing the host right after the start removes the launch screen from the back stack.
        activity?.finish()
    }

    private fun navigateToOnboarding() {
        startActivityFromFragment(
            Intent(requireContext(), OnboardingActivity::class.java)
        )
        activity?.finish()
    }
}
