/*
 * Exposes the Int User.rateDialogTriggerCount as a mutable property reference; get boxes the count
 * and set converts any Number.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserRateDialogTriggerCountField : MutablePropertyReference1Impl(User::class.java, "rateDialogTriggerCount", "getRateDialogTriggerCount()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).rateDialogTriggerCount
  }

  /**
   * A Long 2147483648 wraps to -2147483648 through toInt.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).rateDialogTriggerCount = (value as Number).toInt()
  }
}
