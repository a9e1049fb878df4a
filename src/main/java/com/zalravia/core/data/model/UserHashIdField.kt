/*
 * Exposes User.hashId as a mutable property reference; both accessors fail if the receiver is not
 * a User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserHashIdField : MutablePropertyReference1Impl(User::class.java, "hashId", "getHashId()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).hashId
  }

  /**
   * The value must be a non-null String.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).hashId = value as String
  }
}
