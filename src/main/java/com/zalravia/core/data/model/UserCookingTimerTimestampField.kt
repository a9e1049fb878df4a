/*
 * Exposes the Long User.cookingTimerTimestamp as a mutable property reference; get boxes the value
 * and set converts any Number.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserCookingTimerTimestampField : MutablePropertyReference1Impl(User::class.java, "cookingTimerTimestamp", "getCookingTimerTimestamp()J", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).cookingTimerTimestamp
  }

  /**
   * An Int 1000 becomes 1000L, and a Double 1.7 truncates to 1L.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).cookingTimerTimestamp = (value as Number).toLong()
  }
}
