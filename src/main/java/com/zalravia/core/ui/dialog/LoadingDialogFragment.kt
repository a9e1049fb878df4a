/*
 * Shows a full-screen, title-less overlay holding the dialog_loading layout on a transparent
 * window. onCreateDialog adjusts the window that the base DialogFragment builds, and onCreateView
 * supplies the content inside it.
 */
package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.zalravia.core.ui.R

class LoadingDialogFragment : DialogFragment() {

    companion object {
        fun create(): LoadingDialogFragment {
            return LoadingDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {

            // Window features must be requested before any content is set, so this comes first.
            requestWindowFeature(Window.FEATURE_NO_TITLE)

            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            // Filling both axes lets the transparent window cover the whole screen, so only the
            // loading layout is seen over the screen behind it.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }
}
