/*
 * Reads and writes User.avatarUrl through a mutable property reference, casting the untyped
 * receiver to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserAvatarUrlField : MutablePropertyReference1Impl(User::class.java, "avatarUrl", "getAvatarUrl()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).avatarUrl
  }

  /**
   * A receiver that is not a User fails before anything is written.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).avatarUrl = value as String
  }
}
