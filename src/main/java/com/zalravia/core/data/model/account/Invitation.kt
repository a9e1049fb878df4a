package com.zalravia.core.data.model.account

/**
 * Holds invitation details; price is in hundredths and trialDuration an ISO-8601 period.
 */
data class Invitation(
    val currency: String,
    val invitationCode: String,
    val invitationLink: String,
    val price: Int,
    val trialDuration: String,
)
