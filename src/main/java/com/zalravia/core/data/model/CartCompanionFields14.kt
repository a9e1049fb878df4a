/*
 * Reflective property reference for Cart.popularIngredientsExpanded. set casts to Boolean?, so
 * passing null stores null, and any value that is not a Boolean throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields14 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "popularIngredientsExpanded",
    "getPopularIngredientsExpanded()Ljava/lang/Boolean;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).popularIngredientsExpanded = `value` as Boolean?
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).popularIngredientsExpanded
  }
}
