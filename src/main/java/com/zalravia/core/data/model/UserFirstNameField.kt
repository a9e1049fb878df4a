/*
 * Reads and writes User.firstName through a mutable property reference with untyped get and set on
 * a User receiver.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserFirstNameField : MutablePropertyReference1Impl(User::class.java, "firstName", "getFirstName()Ljava/lang/String;", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).firstName
  }

  /**
   * Writes only a non-null String; anything else throws.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).firstName = value as String
  }
}
