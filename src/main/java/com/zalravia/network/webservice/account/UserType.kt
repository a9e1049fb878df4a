package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.UserResponse

import unnamed.ResponseTypeToken

/**
 * Several classes below share UserResponse; only the class itself tells them apart.
 */
class UserType : ResponseTypeToken<UserResponse>()
