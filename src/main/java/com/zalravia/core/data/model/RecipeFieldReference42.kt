/*
 * Gives get and set access to the Boolean onlineOrderingIsActive of a Recipe held as Any?, casting
 * the receiver on every call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.onlineOrderingIsActive`.
 */
internal object RecipeFieldReference42 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "onlineOrderingIsActive", 
  "getOnlineOrderingIsActive()Z", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).onlineOrderingIsActive

  /**
   * A null or non-Boolean value throws on the cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).onlineOrderingIsActive = value as kotlin.Boolean
  }
}
