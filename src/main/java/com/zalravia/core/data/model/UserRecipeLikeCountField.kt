/*
 * Reads and writes the Int User.recipeLikeCount through a mutable property reference on a User
 * receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserRecipeLikeCountField : MutablePropertyReference1Impl(User::class.java, "recipeLikeCount", "getRecipeLikeCount()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).recipeLikeCount
  }

  /**
   * Non-Number values and null throw, while a Short 7 stores 7.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).recipeLikeCount = (value as Number).toInt()
  }
}
