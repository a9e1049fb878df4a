/*
 * Shows a full-screen, transparent coach-mark dialog where a finger image fades in, slides upward
 * and fades out. Once layout is done, startAnimationAfterLayout measures how far the finger
 * travels and starts runFingerAnimation. When the last run ends, the finger is hidden and a tap on
 * the overlay closes the dialog. Each run also notifies the listener after 800 ms. The back key,
 * an overlay tap and dismissal all go through closeDialog, which stores onboarding step 1 before
 * dismissing.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import androidx.fragment.app.DialogFragment
import com.zalravia.core.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import unnamed.CoachMarkBinding
import unnamed.OnChangeListener
import unnamed.dismissIfAttached

class FlipperCoachMarkDialogFragment : DialogFragment() {

    private val repository: UserRepository by inject()

    private var listener: OnChangeListener? = null

    /**
     * Counts started runs. It is raised right after each start, so it already reads 1 when the
     * first run ends, and the replay branch at the end check is then skipped.
     */
    private var repeatCount = 0

    /**
     * Pixel distance the finger moves: container height minus finger height, e.g. 1000 − 200 =
     * 800. It stays 0 until startAnimationAfterLayout sets it.
     */
    private var fingerTravel = 0

    lateinit var binding: CoachMarkBinding

    companion object {
        fun create() : FlipperCoachMarkDialogFragment {
            return FlipperCoachMarkDialogFragment()
        }
    }

    fun setListener(listener: OnChangeListener) {
        this.listener = listener
    }

    private fun runFingerAnimation() {
        // The 800 ms delay matches the start offset at which the finger fades in and starts
        // moving. A new post is made on every run, and none is cancelled.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            notifyListenerDelayed()
        }, 800)

        val view = binding.ivFinger
        val h = fingerTravel // 'distance' to move.
        val animation = createAnimationSet()

        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                if (repeatCount < 1) replayAnimation()
                else {
                    binding.ivFinger.visibility = View.INVISIBLE
                    binding.viewOverlay.setOnClickListener {
                        closeFragment()
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

        // The view rests h pixels below its laid-out spot, and the translate moves it by −h. With
        // h = 800, the finger rises from 800 px down back to its laid-out position.
        binding.ivFinger.translationY = h.toFloat()

        view.startAnimation(animation)

        repeatCount++
    }

    private fun createAnimationSet(): AnimationSet {
        // Timeline: fade in runs 800–1300 ms, the slide runs 800–2200 ms, and fade out runs
        // 2700–3200 ms. fillAfter on the fade-out keeps the finger transparent after the set ends.
        val animationSet = AnimationSet(true).apply {
            addAnimation(
                AlphaAnimation(0.0f, 1.0f).apply {
                    startOffset = 800
                    duration = 500
                    fillAfter = true
                }
            )
            addAnimation(
                AlphaAnimation(1.0f, 0.0f).apply {
                    startOffset = 2700
                    duration = 500
                    fillAfter = true
                }
            )
            addAnimation(
                TranslateAnimation(
                    0.0f,
                    0.0f,
                    0.0f,
                    -fingerTravel.toFloat(),
                ).apply {
                    startOffset = 800
                    duration = 1400
                },
            )
        }
        return animationSet
    }

    private fun replayAnimation() {
        runFingerAnimation()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // Returning true consumes the back key, so closeDialog runs in place of the default
        // cancel.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                closeDialog()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CoachMarkBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        closeDialog()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            val layoutParams = attributes
            // FLAG_DIM_BEHIND stays set, but a dimAmount of 0 means nothing behind the dialog is
            // darkened.
            layoutParams.dimAmount = 0.0f
            layoutParams.flags = layoutParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes = layoutParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ivFinger.visibility = View.INVISIBLE

        // Posting defers the measuring until after layout; run directly here, both heights could
        // still be 0.
        binding.layoutContainer.postDelayed({
            startAnimationAfterLayout()
        }, 1)
    }

    private fun startAnimationAfterLayout() {
        val view = binding.ivFinger
        val spriteHeight = view.height + 0
        fingerTravel = binding.layoutContainer.height - spriteHeight

        view.visibility = View.VISIBLE
        replayAnimation()
    }

    private fun notifyListenerDelayed() {
        listener?.onChanged()
    }

    private fun closeFragment() {
        closeDialog()
    }

    private fun closeDialog() {
        // runBlocking holds the calling thread until the repository call finishes, so the step is
        // stored before dismissIfAttached runs.
        runBlocking {
            repository.setOnboardingStep(1)
        }
        dismissIfAttached()
    }
}
