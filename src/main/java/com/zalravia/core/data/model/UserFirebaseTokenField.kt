/*
 * Exposes User.firebaseToken as a mutable property reference; the constructor's descriptor names a
 * getter that returns String.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserFirebaseTokenField : MutablePropertyReference1Impl(User::class.java, "firebaseToken", "getFirebaseToken()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).firebaseToken
  }

  /**
   * A null or non-String value throws on the cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).firebaseToken = value as String
  }
}
