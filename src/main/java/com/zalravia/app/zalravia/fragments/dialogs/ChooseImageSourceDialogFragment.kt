/*
 * Offers a two-button dialog for choosing where a profile image comes from: the camera or a file.
 * The camera button calls the parent fragment's launchCamera when that parent is an
 * ImageUploadBaseFragment. The file button starts a content picker through the parent fragment, so
 * the result is delivered to the parent. The click handlers live in the companion object and
 * receive the dialog fragment explicitly. A show listener applies a dark background, and onResume
 * resizes the dialog each time it returns to the foreground.
 */
package com.zalravia.app.zalravia.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalravia.app.zalravia.fragments.profile.imageupload.ImageUploadBaseFragment
import com.zalravia.core.R
import com.zalravia.core.misc.fitDialogToScreen

class ChooseImageSourceDialogFragment : DialogFragment() {

    companion object {

        fun newInstance(): ChooseImageSourceDialogFragment {
            return ChooseImageSourceDialogFragment()
        }

        /**
         * Does nothing when the dialog has no parent fragment or the parent is not an
         * ImageUploadBaseFragment.
         */
        private fun onTakePictureClick(
            fragment: ChooseImageSourceDialogFragment,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            val parent = fragment.parentFragment
            if (parent is ImageUploadBaseFragment) {
                parent.launchCamera()
            }
        }

        private fun onChooseFileClick(
            fragment: ChooseImageSourceDialogFragment,
            dialogInterface: DialogInterface,
            which: Int
        ) {
            fragment.openImagePicker()
        }

        private fun applyDarkBackground(dialog: AlertDialog, dialogInterface: DialogInterface) {
            dialog.window?.setBackgroundDrawableResource(R.drawable.dialog_background_dark)
        }

    }

    /**
     * Requests openable content of any image type. It starts on the parent fragment with request
     * code 1, so the parent's result handling receives the chosen image. Nothing starts if there
     * is no parent.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType("image/*")
        }
        parentFragment?.startActivityForResult(intent, 1)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.AlertDialogText)
        builder.setTitle(getString(R.string.profile_changeimage_title))
        builder.setPositiveButton(getString(R.string.profile_changeimage_takepicture)) {
                dialogInterface, i ->
            onTakePictureClick(this, dialogInterface, i)
        }
        builder.setNegativeButton(getString(R.string.profile_changeimage_choose)) {
                dialogInterface, i ->
            onChooseFileClick(this, dialogInterface, i)
        }
        val alertDialog = builder.create()
        // Applies the dark background each time the dialog is shown.
        alertDialog.setOnShowListener { dialogInterface ->
            applyDarkBackground(alertDialog, dialogInterface)
        }
        return alertDialog
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the size is reapplied after the dialog returns to the
        // foreground.
        dialog.fitDialogToScreen()
    }
}
