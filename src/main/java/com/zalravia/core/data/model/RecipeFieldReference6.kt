/*
 * Untyped get and set for the Boolean permanent of a Recipe, casting the receiver to Recipe on
 * each call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.permanent`.
 */
internal object RecipeFieldReference6 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "permanent", 
  "getPermanent()Z", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).permanent

  /**
   * A null value fails the cast instead of being stored.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).permanent = (value as kotlin.Boolean)
  }
}
