/*
 * Captures UserResponse in a TypeToken so Gson can deserialize into it.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.UserResponse

import com.google.gson.reflect.TypeToken

class UserType : TypeToken<UserResponse>()
