package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.Invitation

import unnamed.ResponseTypeToken

/**
 * The argument is the Invitation model directly, not a response wrapper.
 */
class InvitationType : ResponseTypeToken<Invitation>()
