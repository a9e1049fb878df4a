package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.UserResponse

import unnamed.ResponseTypeToken

/**
 * Shares UserResponse with UserType; the separate class keeps it distinguishable.
 */
class UserFetchType : ResponseTypeToken<UserResponse>()
