/*
 * Reads and writes the Int fixedPortionCount of a Recipe passed as Any?.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.fixedPortionCount`.
 */
internal object RecipeFieldReference41 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "fixedPortionCount", 
  "getFixedPortionCount()I", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).fixedPortionCount

  /**
   * Any Number is accepted and narrowed with toInt, so a Long 7 becomes 7 and a Double 2.9 becomes
   * 2, while null fails the cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).fixedPortionCount = (value as Number).toInt()
  }
}
