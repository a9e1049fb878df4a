/*
 * Gets a profile image from the camera or a gallery pick, passes it through
 * ImageFrameSelectionActivity, and uploads the file that activity returns through
 * ImageUploadViewModel. On the camera path, launchCamera creates a temporary JPEG, shares it as a
 * FileProvider URI, keeps that URI in imageUri and starts TakePicture, and a successful capture
 * forwards imageUri to frame selection. A gallery result arrives in onActivityResult and its URI
 * is forwarded the same way. The frame-selection result names a private file, which is uploaded
 * while a progress dialog shows, and handleState then either calls the subclass hook or shows a
 * network error dialog.
 */
package com.zalravia.app.zalravia.fragments.profile.imageupload

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.zalravia.app.zalravia.Dialogs
import com.zalravia.app.zalravia.activities.ImageFrameSelectionActivity
import com.zalravia.app.zalravia.fragments.dialogs.ChooseImageSourceDialogFragment
import com.zalravia.core.misc.showDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ProgressDialogHelper
import java.io.File

abstract class ImageUploadBaseFragment : Fragment() {

    /**
     * Set by showProgressDialog and dismissed, but not cleared, in handleState.
     */
    private var progressDialog: Dialog? = null

    private val viewModel: ImageUploadViewModel by viewModel()

    /**
     * Holds the camera output URI from launchCamera until the capture result arrives, and is saved
     * in the instance state so it survives the fragment being recreated while the camera is open.
     */
    private var imageUri: Uri? = null

    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()
    ) { success: Boolean -> onCaptureResult(success) }

    /**
     * A cancelled or failed capture does nothing, and the temporary file is left in place.
     */
    private fun onCaptureResult(success: Boolean) {
        if (success) {
            openImageFrameSelection()
        }
    }

    /**
     * Called only from handleState on Success.
     */
    protected abstract fun onUploadSuccess()

    private fun createImageFile(context: Context): File? {
        // Returns null when the external pictures directory is unavailable, which makes
        // launchCamera return silently; createTempFile adds a unique part between the prefix and
        // ".jpg", so each launch gets a new file.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        return File.createTempFile(PROFILE_IMAGE_FILENAME, ".jpg", dir)
    }

    private fun openImageFrameSelection() {
        val intent = Intent(activity, ImageFrameSelectionActivity::class.java)
        intent.putExtra("EXTRA_URI", imageUri)
        startActivityForResult(intent, REQUEST_CODE_IMAGE_FRAME)
    }

    private fun handleState(state: ImageUploadState) {

        // Any state other than Success and Error is ignored.
        when (state) {
            is ImageUploadState.Success -> {
                progressDialog?.dismiss()
                onUploadSuccess()
            }
            is ImageUploadState.Error -> {
                progressDialog?.dismiss()
                showDialogFragment(
                    Dialogs.createNetworkErrorDialog(requireContext()),
                    childFragmentManager
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation, when there is no saved state.
        imageUri = savedInstanceState?.getParcelable(STATE_IMAGE_URI)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(STATE_IMAGE_URI, imageUri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModel.uploadResult.observe(viewLifecycleOwner) {
            handleState(it)
        }
    }

    protected fun showImageSourceDialog() {
        showDialogFragment(
            ChooseImageSourceDialogFragment.newInstance(),
            childFragmentManager
        )
    }

    private fun showProgressDialog() {
        progressDialog = ProgressDialogHelper.createDialog(requireContext())
        progressDialog?.show()
    }

    fun launchCamera() {
        val context = requireContext()
        val file = createImageFile(context) ?: return
        val uri = FileProvider.getUriForFile(
            requireContext(),
            PROVIDER_AUTHORITY_FILE_PROVIDER,
            file
        )
        // Stored before launching so that both onCaptureResult and onSaveInstanceState see the URI
        // the camera writes to.
        imageUri = uri
        cameraLauncher.launch(uri)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK, such as a cancelled pick or frame selection, are dropped
        // for every request code.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_GALLERY -> try {
                    if (data != null) {
                        val intent = Intent(activity, ImageFrameSelectionActivity::class.java)
                        // Uses the same "EXTRA_URI" key as openImageFrameSelection, so both
                        // sources reach the activity in the same form.
                        intent.putExtra(
                            "EXTRA_URI",
                            data.data
                        )
                        startActivityForResult(intent, REQUEST_CODE_IMAGE_FRAME)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                REQUEST_CODE_IMAGE_FRAME ->
                    try {
                        if (data != null) {
                            // The returned string is treated as a file name in the app's private
                            // files directory; getFileStreamPath rejects names containing a path
                            // separator, and any exception here is printed and the upload skipped.
                            val resultString = data.getStringExtra("EXTRA_IMAGE")
                            val file = requireActivity().getFileStreamPath(resultString)
                            if (file != null) {
                                // The progress dialog is dismissed in handleState on both
                                // Success and Error.
                                showProgressDialog()
                                viewModel.upload(file)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
            }
        }
    }

    companion object {
        private const val REQUEST_CODE_GALLERY = 1
        private const val REQUEST_CODE_IMAGE_FRAME = 2
        /**
         * FileProvider.getUriForFile needs this to match the authority of a provider declared in
         * the manifest.
         */
        private const val PROVIDER_AUTHORITY_FILE_PROVIDER = "com.zalravia.app.zalravia.fileprovider"
        private const val PROFILE_IMAGE_FILENAME = "PROFILE_IMAGE"
        private const val STATE_IMAGE_URI = "STATE_IMAGE_URI"
    }
}
