/*
 * Exposes UserResponse as a TypeToken type for Gson to parse responses into.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.UserResponse

import com.google.gson.reflect.TypeToken

class UserUpdateType : TypeToken<UserResponse>()
