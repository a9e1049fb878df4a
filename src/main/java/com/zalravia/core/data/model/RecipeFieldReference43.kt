/*
 * Reads and writes the recipeRating of a Recipe through untyped get and set, casting the receiver
 * to Recipe each time.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.recipeRating`.
 */
internal object RecipeFieldReference43 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "recipeRating", 
  "getRecipeRating()Lcom/zalravia/core/data/model/RecipeRating;", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).recipeRating

  /**
   * The nullable cast lets null clear the rating, and other types throw ClassCastException.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).recipeRating = value as com.zalravia.core.data.model.RecipeRating?
  }
}
