/*
 * Request body for a survey vote, holding the chosen answer id.
 */
package com.zalravia.network.webservice.campaign.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AnswerRequest(
    val answer: String,
) : Parcelable
