/*
 * Gives untyped get and set access to the String feature of a Recipe, casting the receiver on
 * every call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.feature`.
 */
internal object RecipeFieldReference38 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "feature", 
  "getFeature()Ljava/lang/String;", 
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as com.zalravia.core.data.model.Recipe).feature

  /**
   * A null or non-String value fails the cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).feature = value as kotlin.String
  }
}
