/*
 * Shows a full-screen dialog that asks the user to share their location. It animates in a
 * background and three shop images at staggered delays, then waits for one of two buttons. The
 * positive button asks the hosting NavigationActivity to request location, dismisses the dialog
 * and reports true to the callback. The negative button dismisses the dialog and reports false.
 * Window adjustments are reapplied each time the fragment resumes.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.misc.applyDialogWindow
import com.zalravia.app.zalravia.misc.dismissIfShowing
import unnamed.LocationRequestBinding

class LocationRequestDialogFragment : DialogFragment() {

    lateinit var binding: LocationRequestBinding
    /**
     * Held only on this instance, not in arguments. Both buttons invoke it through a safe call, so
     * a null callback is simply skipped.
     */
    var callback: ((Boolean) -> Unit)? = null

    companion object Factory {
        fun create(callback: ((Boolean) -> Unit)?): LocationRequestDialogFragment {
            val instance = LocationRequestDialogFragment()
            // The style is set before the dialog is built, which is what makes it take the
            // fullscreen dialog style.
            instance.setStyle(STYLE_NORMAL, R.style.CustomFullscreenDialog)
            instance.callback = callback
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LocationRequestBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so window settings are reapplied after the dialog exists and
        // after the fragment returns from the background.
        dialog.applyDialogWindow()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The offsets are in milliseconds: the background starts at once, then shop 2 at 600, shop
        // 1 at 800 and shop 3 at 1000.
        animateViewIn(binding.ivBackground, 0)
        animateViewIn(binding.ivShop1, 800)
        animateViewIn(binding.ivShop2, 600)
        animateViewIn(binding.ivShop3, 1000)

        binding.btnPositive.setOnClickListener {
            requestLocationAndDismiss()
            callback?.invoke(true)
        }
        binding.btnNegative.setOnClickListener {
            dismissDialog()
            callback?.invoke(false)
        }

    }

    private fun animateViewIn(view: View, startOffset : Long){
        val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.show_error_view)
        animation.startOffset = startOffset
        view.startAnimation(animation)
        view.visibility = View.VISIBLE
    }

    private fun requestLocationAndDismiss(){
        // The cast requires the host activity to be a NavigationActivity; any other host throws a
        // ClassCastException here.
        val navActivity = requireActivity() as NavigationActivity
        navActivity.requestLocation()

        dismissIfShowing()
    }

    private fun dismissDialog(){
        dismissIfShowing()
    }
}
