/*
 * Exposes the Int User.temperatureScale as a mutable property reference; set converts any Number
 * with toInt.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserTemperatureScaleField : MutablePropertyReference1Impl(User::class.java, "temperatureScale", "getTemperatureScale()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).temperatureScale
  }

  /**
   * A Float 1.6f stores 1, since toInt truncates.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).temperatureScale = (value as Number).toInt()
  }
}
