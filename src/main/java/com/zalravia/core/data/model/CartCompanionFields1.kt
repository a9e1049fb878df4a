package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to Cart.firebaseId; set throws if given null or a non-String.
 */
internal object CartCompanionFields1 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "firebaseId",
    "getFirebaseId()Ljava/lang/String;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).firebaseId = `value` as String
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).firebaseId
  }
}
