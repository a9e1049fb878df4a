/*
 * Shows an animated prompt asking the user to allow location access and reports the outcome
 * through two optional callbacks. create stores the callbacks and sets the light dialog style.
 * onViewCreated starts staggered entrance animations and wires the buttons. Accept tracks the
 * press, asks the host activity for the permission, dismisses the dialog and passes true to
 * onCloseCallback. Decline tracks the press, dismisses and passes false.
 */
package com.zalravia.core.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.zalravia.core.ui.BaseAppCompatActivity
import com.zalravia.core.ui.R
import org.koin.android.ext.android.inject
import unnamed.AnalyticsTracker
import unnamed.DialogLocationRequestBinding
import unnamed.dismissIfAttached
import unnamed.setDialogWidth

class LocationRequestDialogFragment : DialogFragment() {

    companion object {
        fun create(
            onResult: ((Boolean) -> Unit)? = null,
            onClose: ((Boolean) -> Unit)? = null,
        ): LocationRequestDialogFragment {
            val dialog = LocationRequestDialogFragment()
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialog_Light)
            dialog.onCloseCallback = onClose
            dialog.onResultCallback = onResult
            return dialog
        }
    }

    /**
     * The callbacks are plain fields rather than arguments, so a fragment recreated by the system
     * starts with both set to null and reports nothing.
     */
    var onResultCallback: ((Boolean) -> Unit)? = null
    var onCloseCallback: ((Boolean) -> Unit)? = null
    private val tracker: AnalyticsTracker by inject()

    lateinit var binding: DialogLocationRequestBinding

    /**
     * A fresh animation is loaded for each view so each can have its own start delay in
     * milliseconds. The visibility change takes effect immediately rather than waiting for the
     * delay.
     */
    private fun animateIn(view: View, offset: Long) {
        val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_overshoot_hood).apply {
            startOffset = offset
        }
        view.startAnimation(animation)
        view.visibility = View.VISIBLE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogLocationRequestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        dialog.setDialogWidth()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background starts at once. The shop images follow at 600, 800 and 1000 ms, in the
        // order ivShop2, ivShop1, ivShop3.
        animateIn(binding.ivBackground, 0)
        animateIn(binding.ivShop1, 800)
        animateIn(binding.ivShop2, 600)
        animateIn(binding.ivShop3, 1_000)

        binding.btnAccept.setOnClickListener {
            tracker.trackButtonPressed(R.string.general_ok_button_text)
            // The host must be a BaseAppCompatActivity, or this cast throws.
            val baseActivity = requireActivity() as BaseAppCompatActivity
            // Whatever the activity reports back is forwarded unchanged to onResultCallback.
            baseActivity.requestLocationPermission { onResultCallback?.invoke(it) }
            dismissIfAttached()
            // true means only that Accept was pressed; the permission outcome arrives separately
            // through onResultCallback.
            onCloseCallback?.invoke(true)
        }

        binding.btnDecline.setOnClickListener {
            tracker.trackButtonPressed(R.string.storelocation_primer_no_button_1_android)
            dismissIfAttached()
            onCloseCallback?.invoke(false)
        }
    }
}
