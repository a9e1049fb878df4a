/*
 * Reflective access to Cart.updateDate, a long according to the J descriptor.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields9 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "updateDate",
    "getUpdateDate()J",
    0
  ) {
  /**
   * Any Number is accepted and narrowed with toLong, so an Int 5 becomes 5L and a Double 3.9
   * becomes 3.
   */
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).updateDate = (`value` as Number).toLong()
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).updateDate
  }
}
