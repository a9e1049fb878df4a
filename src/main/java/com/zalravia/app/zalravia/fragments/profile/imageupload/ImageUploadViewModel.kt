/*
 * Uploads a file through the user repository on the view model's coroutine scope and exposes the
 * result through uploadResult. Callers call upload and observe uploadResult.
 */
package com.zalravia.app.zalravia.fragments.profile.imageupload

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.misc.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import java.io.File
import kotlinx.coroutines.launch

class ImageUploadViewModel(private val userRepository: UserRepository): ViewModel() {

    val uploadResult: MutableLiveData<UploadState> = MutableLiveData()

    fun upload(file: File) {
        viewModelScope.launch {
            val success = userRepository.uploadImage(file)
            // The repository's boolean result maps to a state: true gives Success, false gives
            // Failure.
            val state = if (success) {
                UploadState.Success
            } else {
                UploadState.Failure
            }
            uploadResult.setValueInMainScope(state)
        }
    }
}
