/*
 * Shows a cancellation-flow screen where the user can keep premium or continue cancelling.
 * onCreateView inflates the binding, and onViewCreated then applies inset padding, asks the
 * navigation controller to prepare the screen, wires the toolbar and buttons, and logs a page
 * view. Each click logs a tracked event and an analytics event, then either leaves the screen or
 * passes control to navigationController.continueCancellation. Both collaborators come from Koin.
 */
package com.zalravia.profile.cancellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.R
import com.zalravia.tracking.model.AppScreenName
import org.koin.android.ext.android.inject
import unnamed.FragmentCancellationBinding
import unnamed.SubscriptionTracker
import unnamed.applyInsetPadding

class CancellationFragment : BaseFragment() {

  /**
   * Storing the name here means later reads of screenName return it instead of the initial value.
   */
  override fun setCurrentScreen(screenName: AppScreenName) {
    this.screenName = screenName
  }

  /**
   * Assigned in onCreateView; reading it before then throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: FragmentCancellationBinding
  /**
   * Resolved from Koin on first access, not when the fragment is constructed.
   */
  private val navigationController: NavigationController by inject()
  private val analytics: SubscriptionTracker by inject()
  /**
   * Starts as SUBSCRIPTION_BENEFITS until setCurrentScreen replaces it; screenName is the last value
   * set.
   */
  override var screenName: AppScreenName? = AppScreenName.SUBSCRIPTION_BENEFITS

  /**
   * Goes through the dispatcher so any registered back callbacks can handle the press first.
   */
  private fun onBackClick(v:View) {
    trackEvent(R.string.action_back)
    analytics.trackClickBack("Cancellation Flow Missing Out")
    activity?.onBackPressedDispatcher?.onBackPressed()
  }
  private fun onKeepPremiumClick(v:View) {
    trackEvent(R.string.button_keep_premium)
    analytics.trackKeepPremium()
    // Keeping premium leaves the screen by the same back path as the toolbar arrow.
    activity?.onBackPressed()
  }
  private fun onContinueCancellationClick(v:View) {
    trackEvent(R.string.button_continue_cancellation)
    analytics.trackContinue("Cancellation Flow Missing Out")
    // The controller, not this fragment, decides which screen follows.
    navigationController.continueCancellation()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    binding = FragmentCancellationBinding.inflate(inflater, container, false)

    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // handle insets
    binding.holder.applyInsetPadding()

    // Runs before the listeners are set, so no click can reach the controller before it is
    // prepared.
    navigationController.prepareCancellationScreen()

    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    binding.toolbar.setNavigationOnClickListener(::onBackClick)

    binding.keepPremiumButton.setOnClickListener(::onKeepPremiumClick)
    binding.continueButton.setOnClickListener(::onContinueCancellationClick)

    // Runs on every view creation, so coming back to this screen from the back stack logs another
    // page view.
    analytics.trackPage("Cancellation Flow Missing Out")
  }
}
