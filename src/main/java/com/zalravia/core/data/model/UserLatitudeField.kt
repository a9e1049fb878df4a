/*
 * Exposes the Double User.latitude as a mutable property reference; set accepts any Number.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserLatitudeField : MutablePropertyReference1Impl(User::class.java, "latitude", "getLatitude()D", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).latitude
  }

  /**
   * An Int 48 becomes 48.0, and a Long beyond 2^53 may round.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).latitude = (value as Number).toDouble()
  }
}
