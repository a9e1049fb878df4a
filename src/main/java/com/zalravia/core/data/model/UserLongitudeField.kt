/*
 * Reads and writes the Double User.longitude through a mutable property reference on a receiver
 * cast to User.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserLongitudeField : MutablePropertyReference1Impl(User::class.java, "longitude", "getLongitude()D", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).longitude
  }

  override fun set(receiver: Any, value: Any?) {
    (receiver as User).longitude = (value as Number).toDouble()
  }
}
