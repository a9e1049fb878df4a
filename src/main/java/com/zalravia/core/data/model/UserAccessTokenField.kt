/*
 * Exposes User.accessToken as a mutable property reference whose untyped get and set both cast the
 * receiver to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserAccessTokenField : MutablePropertyReference1Impl(User::class.java, "accessToken", "getAccessToken()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).accessToken
  }

  /**
   * A null or non-String value fails the cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).accessToken = value as String
  }
}
