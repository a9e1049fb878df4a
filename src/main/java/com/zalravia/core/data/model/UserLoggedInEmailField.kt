/*
 * Exposes User.loggedInEmail as a mutable property reference; the Z in its getter descriptor marks
 * it as a boolean.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserLoggedInEmailField : MutablePropertyReference1Impl(User::class.java, "loggedInEmail", "getLoggedInEmail()Z", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).loggedInEmail
  }

  /**
   * Only a Boolean is accepted, and null throws.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).loggedInEmail = value as Boolean
  }
}
