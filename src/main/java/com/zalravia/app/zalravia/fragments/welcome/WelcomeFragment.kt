/*
 * Runs the welcome screen: a swipeable carousel of items from WelcomeViewModel, a background image
 * that changes and zooms with each page, terms and privacy links, and a start button. Items are
 * loaded lazily on first use and feed both the pager adapter and showImage. A main-thread handler
 * advances the pager every three seconds while the fragment is resumed. Touching the carousel
 * stops that loop until the next onResume. Button and link taps call into the view model, which
 * does the navigation.
 */
package com.zalravia.app.zalravia.fragments.welcome

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.zalravia.core.R
import com.zalravia.core.misc.openUrl
import com.zalravia.core.misc.setClickableLinks
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.WelcomeAdapter
import unnamed.WelcomeBinding
import unnamed.WelcomeItem

class WelcomeFragment : Fragment() {
  /**
   * Counts only auto-scroll steps, not manual swipes, so auto-scroll carries on from its own count
   * rather than from the page the user is on.
   */
  private var currentPage = 0
  lateinit var binding: WelcomeBinding

  private val viewModel: WelcomeViewModel by viewModel()

  private val items: List<WelcomeItem> by lazy {
    viewModel.getItems()
  }

  private val handler: Handler = Handler(Looper.getMainLooper())
  private val autoScrollRunnable = object : Runnable {
    override fun run() {
      // Shows the current count modulo the item count and then increments it. With 3 items the
      // pages go 0, 1, 2, 0, and so on.
      binding.vpWelcome.setCurrentItem(currentPage++ % items.size, true)
      handler.postDelayed(this, 3000)
    }
  }

  /**
   * One animation instance is shared by all pages. It zooms from 1.0 to 1.2 about the centre,
   * linearly, over 7.5 s. Auto-scroll moves on every 3 s, so the zoom is usually restarted before
   * it finishes.
   */
  private val scaleAnimation: ScaleAnimation by lazy {
    ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
      ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
      ScaleAnimation.RELATIVE_TO_SELF, 0.5f
    )
      .apply {
        duration = 7500L
        interpolator  = LinearInterpolator()


      }
  }

  private fun showImage(position: Int) {
      val current = binding.imageView

      // Clearing first makes the new image start its zoom from scale 1.0, not from where the last
      // one stopped.
      current.clearAnimation()
      current.setImageResource(items[position].imageRes)
      current.startAnimation(scaleAnimation)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = WelcomeBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onPause() {
    super.onPause()
    handler.removeCallbacks(autoScrollRunnable)
  }

  override fun onResume() {
    super.onResume()
    // Posting with no delay selects page 0 at once on the first resume. Later steps are scheduled
    // inside the runnable.
    handler.post(autoScrollRunnable)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    val mainContentContainer = binding.llContentContainer

    // When the binding has no content container, no inset handling is set up.
    if (mainContentContainer != null) {
      // insets are applied as padding and never consumed here
      val consumeInsets = false
      // Top bar insets become the container's top padding and bottom insets the terms text's
      // bottom padding. This replaces any padding those views had in the layout.
      ViewCompat.setOnApplyWindowInsetsListener(mainContentContainer) { _, insets ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
          val bars = insets.getInsets(
            WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
          )
          binding.llContentContainer.updatePadding(top = bars.top)
          binding.tvTerms.updatePadding(bottom = bars.bottom)
          insets
        } else {
          binding.llContentContainer.updatePadding(top = insets.systemWindowInsetTop)
          binding.tvTerms.updatePadding(bottom = insets.systemWindowInsetBottom)
          if (consumeInsets) insets.consumeSystemWindowInsets() else insets
        }
      }
      // Asks for insets again just before drawing, so the listener runs even if insets were
      // dispatched before it was set.
      mainContentContainer.doOnPreDraw { mainContentContainer.requestApplyInsets() }
    }

    setupViewPager()
    setupStartButton()
  }

  private fun setupStartButton() {
    binding.startButton.setOnClickListener(::onStartClick)
  }

  private fun setupViewPager() {
    val viewPager = binding.vpWelcome
    viewPager.adapter = WelcomeAdapter(items)

    viewPager.registerOnPageChangeCallback(
      object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
          super.onPageSelected(position)
          showImage(position)
        }
      }
    )

    // The listener is set on the pager's first child, since touches reach that view.
    viewPager.getChildAt(0)?.setOnTouchListener(::onCarouselTouch)

    binding.dotsIndicator.setViewPager2(binding.vpWelcome)

    binding.tvTerms.apply {
      isVisible = true
      setClickableLinks(
        listOf(
          getString(R.string.info_termslabel) to View.OnClickListener(::onTermsClick),
          getString(R.string.onboarding_step1_privacy_link) to View.OnClickListener(::onPrivacyClick)
        )
      )
    }
  }

  private fun onTermsClick(view: View) {
    requireContext().openUrl(viewModel.getTermsUrl())
  }

  private fun onPrivacyClick(view: View) {
    requireContext().openUrl(viewModel.getPrivacyUrl())
  }

  private fun onCarouselTouch(
    view: View,
    event: MotionEvent
  ): Boolean {
    // stop the auto scroll from kicking in after we used it
    handler.removeCallbacks(autoScrollRunnable)
    // Passing the event on keeps normal swiping working. The listener only cancels auto-scroll.
    return view.onTouchEvent(event)
  }

  private fun onStartClick(view: View) {
    // On API 33 and above the flow goes through the notifications screen first. Older versions go
    // straight to goals.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      viewModel.openNotifications()
    } else {
      viewModel.openGoals()
    }
  }
}
