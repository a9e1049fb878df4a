/*
 * Exposes the Int User.rateDialogShown as a mutable property reference over a receiver cast to
 * User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserRateDialogShownField : MutablePropertyReference1Impl(User::class.java, "rateDialogShown", "getRateDialogShown()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).rateDialogShown
  }

  /**
   * Any Number is accepted, so a Long 3L stores 3.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).rateDialogShown = (value as Number).toInt()
  }
}
