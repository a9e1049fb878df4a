/*
 * Reflective get and set access to Cart.owner. set casts to FirebaseUser?, so null is stored as
 * is, and any other type throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields8 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "owner",
    "getOwner()Lcom/zalravia/core/data/model/FirebaseUser;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).owner = `value` as FirebaseUser?
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).owner
  }
}
