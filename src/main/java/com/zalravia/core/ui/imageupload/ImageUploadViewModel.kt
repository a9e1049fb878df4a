/*
 * Runs one profile image upload per call in viewModelScope and turns the repository's boolean
 * result into an UploadState. The state is set through setValueInMainScope, so the fragment's
 * observer receives Success or Error on the main thread.
 */
package com.zalravia.core.ui.imageupload

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.repository.UserRepository
import java.io.File
import kotlinx.coroutines.launch
import unnamed.MutableEventFlow

class ImageUploadViewModel(private val userRepository: UserRepository) : ViewModel() {
    val state = MutableEventFlow<UploadState>()

    fun uploadImage(file: File) {
        viewModelScope.launch {
            if (userRepository.uploadProfileImage(file)) {
                state.setValueInMainScope(UploadState.Success)
            } else {
                state.setValueInMainScope(UploadState.Error)
            }
        }
    }
}
