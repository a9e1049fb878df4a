/*
 * Shows a short-lived message dialog with a title, an optional subtitle and an optional icon drawn
 * above the title, then closes itself after a set number of seconds. The companion create packs
 * the icon, title, subtitle and duration into the fragment arguments and applies the dialog style.
 * onViewCreated reads those arguments back, fills the binding inflated in onCreateView, and posts
 * hideAction on a main-looper handler. onPause removes that pending callback, so a dialog paused
 * before the delay ends is not closed by it.
 */
package com.zalravia.core.presentation.dialogs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalravia.core.R
import unnamed.dismissIfAttached
import unnamed.FeedbackDialogBinding

class FeedbackDialog : DialogFragment() {
    lateinit var binding: FeedbackDialogBinding
    /**
     * Kept as one stored lambda so that removeCallbacks in onPause matches the exact instance
     * posted in onViewCreated.
     */
    private var hideAction: () -> Unit = { dismissIfAttached() }
    /**
     * Bound to the main looper so that the delayed dismissal runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FeedbackDialogBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onPause() {
        handler.removeCallbacks(hideAction)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("KEY_TITLE", "")
        val subtitle = arguments?.getString("KEY_SUBTITLE", "") ?: ""
        val iconRes = arguments?.getInt("KEY_ICON_RES", 0) ?: 0
        val durationSecond = arguments?.getLong("KEY_DURATION", 0) ?: 1L

        binding.titleView.text = title
        // The drawable is set as the top compound drawable, so the icon sits above the title text.
        if (iconRes != -1) {
            val icon =
                ContextCompat.getDrawable(
                    requireContext(),
                    iconRes
                )
            binding.titleView.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
        }

        // An empty subtitle removes the view from the layout entirely rather than leaving a blank
        // line.
        if (subtitle.isEmpty()) {
            binding.subtitleView.visibility = View.GONE
        } else {
            binding.subtitleView.text = subtitle
        }

        // Converts seconds to milliseconds: a duration of 3 posts the dismissal 3000 ms later.
        handler.postDelayed(hideAction, durationSecond * 1000)
    }

    companion object {
        fun create(
            iconRes: Int,
            title: String,
            subtitle: String = "",
            durationSecond: Long = 1
        ): FeedbackDialog {
            val dialog = FeedbackDialog()
            val args = Bundle()
            args.putInt("KEY_ICON_RES", iconRes)
            args.putString("KEY_TITLE", title)
            args.putString("KEY_SUBTITLE", subtitle)
            args.putLong("KEY_DURATION", durationSecond)
            dialog.setArguments(args)
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog_Black)
            return dialog
        }
    }
}
