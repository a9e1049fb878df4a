/*
 * Reads and writes the Int cookingTime of a Recipe passed as Any?.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.cookingTime`.
 */
internal object RecipeFieldReference5 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "cookingTime", 
  "getCookingTime()I", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).cookingTime

  /**
   * Any Number is narrowed by toInt, so a Long 45 stores 45 and a Float 12.5 stores 12.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).cookingTime = (value as Number).toInt()
  }
}
