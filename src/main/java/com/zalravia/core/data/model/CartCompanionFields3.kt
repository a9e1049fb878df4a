/*
 * Property reference to Cart.background for reflective access; set casts to non-null String, so
 * null or a non-String value throws.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields3 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "background",
    "getBackground()Ljava/lang/String;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).background = `value` as String
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).background
  }
}
