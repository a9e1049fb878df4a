/*
 * Reflective get and set access to Cart.checkedIngredientsExpanded. The cast in set targets
 * Boolean?, so null is accepted and stored, while a non-Boolean value throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object CartCompanionFields13 :
  MutablePropertyReference1Impl(
    Cart::class.java,
    "checkedIngredientsExpanded",
    "getCheckedIngredientsExpanded()Ljava/lang/Boolean;",
    0
  ) {
  public override fun set(receiver: Any?, `value`: Any?) {
    (receiver as Cart).checkedIngredientsExpanded = `value` as Boolean?
  }

  public override fun get(receiver: Any?): Any? {
    return (receiver as Cart).checkedIngredientsExpanded
  }
}
