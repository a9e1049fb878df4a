/*
 * Lets a subclass take an image from the camera or gallery, pass it through
 * ImageFrameSelectionActivity, and upload the file that activity returns. Both the camera and
 * gallery launchers end in launchFrameSelection. Its result names a file that goes to
 * ImageUploadViewModel.uploadImage while a progress dialog shows. Observed view model state
 * dismisses that dialog, then shows a network error dialog or calls onUploadSuccess.
 */
package com.zalravia.core.ui.imageupload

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
import com.zalravia.core.ui.BaseFragment
import com.zalravia.core.ui.dialog.ChooseImageSourceDialogFragment
import java.io.File
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.networkErrorDialog
import unnamed.progressDialog
import unnamed.showDialogFragment

abstract class ImageUploadBaseFragment : BaseFragment() {

    private val viewModel by viewModel<ImageUploadViewModel>()
    private var progressDialog: Dialog? = null

    private val frameSelectionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The result carries a file name, which getFileStreamPath resolves against the
                // app's private files directory.
                val imagePath = result.data?.getStringExtra("EXTRA_IMAGE")
                val file = requireActivity().getFileStreamPath(imagePath)
                if (file != null) {
                    // Shown before the upload starts; renderState dismisses it on either outcome.
                    showProgressDialog()
                    viewModel.uploadImage(file)
                }
            }
        }

    /**
     * Set just before the camera launches and saved in onSaveInstanceState, because the
     * TakePicture callback reports only a boolean, not where the photo went.
     */
    private var cameraImageUri: Uri? = null

    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                launchFrameSelection(result.data?.data)
            }
        }

    // The photo is written to cameraImageUri, which frame selection uses by default.
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                launchFrameSelection()
            }
        }

    abstract fun onUploadSuccess()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores from the bundle only when unset, so a URI already set in this instance is kept.
        if (cameraImageUri == null) {
            cameraImageUri = savedInstanceState?.getParcelable("camera_image_uri")
        }
        viewModel.state.observe(viewLifecycleOwner, ::renderState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("camera_image_uri", cameraImageUri)
    }

    private fun renderState(state: UploadState) {
        when (state) {
            UploadState.Error -> {
                progressDialog?.dismiss()
                networkErrorDialog(requireContext()).showDialogFragment(childFragmentManager)
            }
            UploadState.Success -> {
                progressDialog?.dismiss()
                onUploadSuccess()
            }
        }
    }

    fun launchCamera() {
        // When the app-specific pictures directory is unavailable, createImageFile returns null
        // and the camera is not launched.
        createImageFile(
            requireContext()
        )?.also {
            val uri = FileProvider.getUriForFile(
                requireContext(),
                "com.zalravia.app.zalravia.fileprovider",
                it
            )
            // Stored before launching so the photo's location survives if the fragment is
            // recreated while the camera app is open.
            cameraImageUri = uri
            takePictureLauncher.launch(uri)
        }
    }

    fun launchFrameSelection(uri: Uri? = cameraImageUri) {
        val intent = Intent(requireContext(), ImageFrameSelectionActivity::class.java)
        intent.putExtra("EXTRA_URI", uri)
        frameSelectionLauncher.launch(intent)
    }

    fun launchGallery() {
        pickImageLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        })
    }

    fun showImageSourceDialog() {
        ChooseImageSourceDialogFragment.create().showDialogFragment(childFragmentManager)
    }

    fun showProgressDialog() {
        // Dismisses any earlier dialog first so only one stays on screen.
        progressDialog?.dismiss()
        progressDialog = progressDialog(requireContext())
        progressDialog?.show()
    }

    private fun createImageFile(context: Context): File? {
        // createTempFile inserts a generated number between prefix and suffix, so each call yields
        // a new file such as PROFILE_IMAGE<digits>.jpg.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?.let { storageDir ->
                File.createTempFile(
                    "PROFILE_IMAGE",
                    ".jpg",
                    storageDir
                )
            }
    }
}
