package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.UserResponse

import unnamed.ResponseTypeToken

/**
 * Deletion still declares a full UserResponse as its expected body.
 */
class UserDeleteType : ResponseTypeToken<UserResponse>()
