/*
 * Gives reflective get and set access to Cart.isDeleted through Kotlin's property-reference base
 * class; set throws on null or a non-Boolean.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields10 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "isDeleted",
    "isDeleted()Z",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).isDeleted = `value` as Boolean
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).isDeleted
  }
}
