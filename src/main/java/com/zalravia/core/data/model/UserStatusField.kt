/*
 * Exposes User.status as a mutable property reference, casting the untyped receiver to User for
 * get and set.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserStatusField : MutablePropertyReference1Impl(User::class.java, "status", "getStatus()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).status
  }

  /**
   * Only a non-null String passes.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).status = value as String
  }
}
