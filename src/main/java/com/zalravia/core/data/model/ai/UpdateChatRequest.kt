/*
 * Bundles a chat message with its ChatContext as a Parcelable for passing between Android
 * components.
 */
package com.zalravia.core.data.model.ai

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateChatRequest(
    val context: ChatContext,
    val message: String,
) : Parcelable
