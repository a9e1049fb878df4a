/*
 * Property reference to Cart.firebaseId whose set casts to String?, so null is accepted and
 * stored, while a non-String value throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionPrimaryKey1 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "firebaseId",
    "getFirebaseId()Ljava/lang/String;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).firebaseId = `value` as String?
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).firebaseId
  }
}
