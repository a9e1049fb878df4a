/*
 * Reads and writes the String User.usedCodes through a mutable property reference on a User
 * receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserUsedCodesField : MutablePropertyReference1Impl(User::class.java, "usedCodes", "getUsedCodes()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).usedCodes
  }

  /**
   * Null or non-String values throw.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).usedCodes = value as String
  }
}
