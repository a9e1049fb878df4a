/*
 * Reads and writes the String rtype of a Recipe passed as Any?, and a receiver of another type
 * throws ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.rtype`.
 */
internal object RecipeFieldReference4 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "rtype", 
  "getRtype()Ljava/lang/String;", 
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as com.zalravia.core.data.model.Recipe).rtype

  /**
   * A null value fails the non-null String cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).rtype = value as kotlin.String
  }
}
