/*
 * Exposes User.email as a mutable property reference, casting the untyped receiver to User in both
 * accessors.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserEmailField : MutablePropertyReference1Impl(User::class.java, "email", "getEmail()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).email
  }

  /**
   * Only a non-null String passes the cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).email = value as String
  }
}
