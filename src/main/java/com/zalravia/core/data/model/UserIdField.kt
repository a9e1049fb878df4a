/*
 * Exposes User.id as a mutable property reference, reading and writing it on a receiver cast to
 * User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserIdField : MutablePropertyReference1Impl(User::class.java, "id", "getId()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).id
  }

  /**
   * Null or non-String values throw on the cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).id = value as String
  }
}
