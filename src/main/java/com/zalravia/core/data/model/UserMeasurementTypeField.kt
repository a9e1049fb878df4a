/*
 * Exposes the Int User.measurementType as a mutable property reference; set narrows whatever
 * Number it receives.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserMeasurementTypeField : MutablePropertyReference1Impl(User::class.java, "measurementType", "getMeasurementType()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).measurementType
  }

  /**
   * A Double 1.9 becomes 1, and a Long outside the Int range wraps.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).measurementType = (value as Number).toInt()
  }
}
