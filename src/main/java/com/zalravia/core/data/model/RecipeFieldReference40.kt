/*
 * Untyped get and set for the kitchenAppliance of a Recipe, where each call casts the receiver, so
 * only Recipe instances work.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.kitchenAppliance`.
 */
internal object RecipeFieldReference40 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "kitchenAppliance", 
  "getKitchenAppliance()Lcom/zalravia/core/data/model/KitchenAppliance;", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).kitchenAppliance

  /**
   * Null is accepted and stored, since the cast target is nullable.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).kitchenAppliance = value as com.zalravia.core.data.model.KitchenAppliance?
  }
}
