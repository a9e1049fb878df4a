/*
 * Shows an offline error screen: the loading icon fades and rises away, then a retry button, title
 * and message fade in. The retry button relaunches the splash activity in a fresh task and ends
 * the process. binding is set in onCreateView, so the animation and listener setup in
 * onViewCreated depend on that order.
 */
package com.zalravia.app.zalravia.fragments.offline

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.zalravia.app.zalravia.SplashscreenActivity
import com.zalravia.core.misc.dpToPxFloat
import unnamed.OfflineScreenBinding

class OfflineScreenFragment : Fragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OfflineScreenBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OfflineScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startErrorAnimation()
        bindRetryButton()
    }

    fun startErrorAnimation() {
        // Waits 1600 ms, then over 1500 ms fades the icon out and moves it up 80 dp in pixels,
        // ending at 3100 ms.
        binding.loadingIcon
            .animate()
            .setStartDelay(1600)
            .setDuration(1500)
            .alpha(0f)
            .translationY(
                (-80f).dpToPxFloat()
            ).interpolator = FastOutSlowInInterpolator()

        // Alpha is set to 0 before animating so the view stays invisible during its 2100 ms start
        // delay.
        binding.btnLoadingRetry.visibility = View.VISIBLE
        binding.btnLoadingRetry.alpha = 0f
        // Starts 500 ms after the icon fade begins and ends at 3600 ms, the same timing as the
        // title and message.
        binding.btnLoadingRetry
            .animate()
            .setStartDelay(2100)
            .setDuration(1500)
            .alpha(1f).apply {
                this.interpolator = FastOutSlowInInterpolator()
            }

        binding.tvErrorTitle.visibility = View.VISIBLE
        binding.tvErrorTitle.alpha = 0f
        binding.tvErrorTitle
            .animate()
            .setStartDelay(2100)
            .setDuration(1500)
            .alpha(1f).apply {
                this.interpolator = FastOutSlowInInterpolator()
            }

        binding.tvErrorMessage.visibility = View.VISIBLE
        binding.tvErrorMessage.alpha = 0f
        binding.tvErrorMessage
            .animate()
            .setStartDelay(2100)
            .setDuration(1500)
            .alpha(1f).apply {
                this.interpolator = FastOutSlowInInterpolator()
            }

    }

    fun bindRetryButton() {
        binding.btnLoadingRetry.setOnClickListener {
            // Restart the app from the splash screen and kill the current process
            val intent = Intent(context, SplashscreenActivity::class.java)
            // CLEAR_TASK requires NEW_TASK; together they remove the task's existing activities so
            // the splash screen becomes the root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            requireContext().startActivity(intent)
            Runtime.getRuntime().exit(0)
        }
    }
}
