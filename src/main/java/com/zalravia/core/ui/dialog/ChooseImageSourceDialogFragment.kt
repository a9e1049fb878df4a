/*
 * Shows a two-button alert asking where a new image should come from and passes the choice to the
 * hosting fragment. The positive button calls launchCamera and the negative button calls
 * launchGallery on the parent fragment, but only when that parent is an ImageUploadBaseFragment.
 * With any other parent, both buttons simply close the dialog.
 */
package com.zalravia.core.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.zalravia.core.ui.R
import com.zalravia.core.ui.imageupload.ImageUploadBaseFragment
import androidx.appcompat.app.AlertDialog
import unnamed.setDialogWidth

class ChooseImageSourceDialogFragment : DialogFragment() {

    companion object {
        fun create(): ChooseImageSourceDialogFragment {
            return ChooseImageSourceDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogText)
        builder.setTitle(getString(R.string.profile_changeimage_title))

        builder.setPositiveButton(getString(R.string.profile_changeimage_takepicture)) { _, _ ->
            val fragment = parentFragment as? ImageUploadBaseFragment
            fragment?.launchCamera()
        }

        builder.setNegativeButton(getString(R.string.profile_changeimage_choose)) { _, _ ->
            val fragment = parentFragment as? ImageUploadBaseFragment
            fragment?.launchGallery()
        }

        val dialog = builder.create()
        // The dark background is applied once the dialog is shown, when its window is available.
        dialog.setOnShowListener { dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark) }
        return dialog
    }

    override fun onResume() {
        super.onResume()
        // The width is applied again on every resume, not only the first time the dialog appears.
        dialog.setDialogWidth()
    }
}
