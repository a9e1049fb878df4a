/*
 * Captures UserResponse as a TypeToken type for Gson deserialization.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.UserResponse

import com.google.gson.reflect.TypeToken

class UserDeleteType : TypeToken<UserResponse>()
