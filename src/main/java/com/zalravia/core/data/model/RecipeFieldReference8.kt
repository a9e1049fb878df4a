/*
 * Gives untyped get and set access to the Int preparationTime of a Recipe.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.preparationTime`.
 */
internal object RecipeFieldReference8 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "preparationTime", 
  "getPreparationTime()I", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).preparationTime

  /**
   * Any Number works, because toInt turns a Long 30 into 30 and a Double 9.8 into 9, while null
   * throws.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).preparationTime = (value as Number).toInt()
  }
}
