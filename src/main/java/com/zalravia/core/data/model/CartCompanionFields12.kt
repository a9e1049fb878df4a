package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields12 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "selectedRetailerId",
    "getSelectedRetailerId()Ljava/lang/String;",
    0
  ) {
  /**
   * Property reference to Cart.selectedRetailerId; set throws if given null or a non-String.
   */
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).selectedRetailerId = `value` as String
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).selectedRetailerId
  }
}
