/*
 * Exposes User.lastName as a mutable property reference; get returns the field and set overwrites
 * it on the User receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserLastNameField : MutablePropertyReference1Impl(User::class.java, "lastName", "getLastName()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).lastName
  }

  /**
   * Non-String or null values fail the cast.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).lastName = value as String
  }
}
