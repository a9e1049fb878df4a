/*
 * Upload outcomes; renderState's when handles both cases.
 */
package com.zalravia.core.ui.imageupload

sealed class UploadState {
    data object Success : UploadState()
    data object Error : UploadState()
}
