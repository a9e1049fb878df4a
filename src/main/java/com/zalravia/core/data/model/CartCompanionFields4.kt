/*
 * Reflective get and set access to Cart.icon; set throws when handed null or anything other than a
 * String.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields4 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "icon",
    "getIcon()Ljava/lang/String;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).icon = `value` as String
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).icon
  }
}
