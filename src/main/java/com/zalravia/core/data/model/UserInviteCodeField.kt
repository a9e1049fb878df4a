/*
 * Exposes User.inviteCode as a mutable property reference whose get and set cast their untyped
 * receiver to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserInviteCodeField : MutablePropertyReference1Impl(User::class.java, "inviteCode", "getInviteCode()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).inviteCode
  }

  /**
   * Accepts only a non-null String value.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).inviteCode = value as String
  }
}
