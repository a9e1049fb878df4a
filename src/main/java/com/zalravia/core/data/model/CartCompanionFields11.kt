/*
 * Reflective property reference for Cart.isOffline; set casts its argument to non-null Boolean, so
 * a null or non-Boolean value throws.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields11 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "isOffline",
    "isOffline()Z",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).isOffline = `value` as Boolean
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).isOffline
  }
}
