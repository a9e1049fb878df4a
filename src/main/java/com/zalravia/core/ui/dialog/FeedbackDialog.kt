/*
 * Shows a short-lived message with an icon, a title and an optional subtitle, then closes itself.
 * create packs the values into the arguments bundle and picks the dark dialog style. onViewCreated
 * reads them back into the bound views. onResume schedules dismissAction on a main-thread Handler,
 * and onPause cancels it, so the timer only runs while the dialog is resumed.
 */
package com.zalravia.core.ui.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zalravia.core.ui.R
import unnamed.DialogFeedbackBinding
import unnamed.dismissIfAttached

class FeedbackDialog : DialogFragment() {

    companion object {
        private const val KEY_ICON_RES = "KEY_ICON_RES"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SUBTITLE = "KEY_SUBTITLE"
        private const val KEY_DURATION = "KEY_DURATION"

        /**
         * durationSecond is in seconds, and onResume multiplies it by 1000. With the default of 1,
         * the dialog closes 1000 ms after each resume.
         */
        fun create(
            iconRes: Int,
            title: String,
            subtitle: String = "",
            durationSecond: Long = 1,
        ): FeedbackDialog {
            val dialog = FeedbackDialog()

            val bundle = Bundle()
            bundle.putInt(KEY_ICON_RES, iconRes)
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_SUBTITLE, subtitle)
            bundle.putLong(KEY_DURATION, durationSecond)
            dialog.arguments = bundle
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog_Black)
            return dialog
        }
    }

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    lateinit var binding: DialogFeedbackBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogFeedbackBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * A single Runnable instance is kept so that removeCallbacks in onPause matches and cancels
     * exactly what onResume posted.
     */
    private val dismissAction = Runnable { dismissIfAttached() }
    private val handler = Handler(Looper.getMainLooper())

    override fun onPause() {
        handler.removeCallbacks(dismissAction)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Showing and every resume post the auto-dismiss with the full duration. A missing key
        // reads as 0, so the dismiss runs at once; the fallback of 1 applies only when arguments
        // are null.
        val duration = arguments?.getLong(KEY_DURATION, 0) ?: 1
        handler.postDelayed(dismissAction, duration * 1_000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments leave the title null, which shows as empty text.
        val title = arguments?.getString(KEY_TITLE, "")
        val subtitle = arguments?.getString(KEY_SUBTITLE, "") ?: ""
        val imageRes = arguments?.getInt(KEY_ICON_RES, 0) ?: 0
        binding.tvTitle.text = title

        // Only -1 leaves the title without an icon. Any other value is loaded and drawn above the
        // title text.
        if (imageRes != -1) {
            val drawable = ContextCompat.getDrawable(requireContext(), imageRes)

            binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }

        // An empty subtitle, which is the default from create, removes the view entirely so it
        // takes no space.
        if (subtitle.isEmpty()) {
            binding.tvSubtitle.visibility = View.GONE
        } else {
            binding.tvSubtitle.text = subtitle
        }
    }
}
