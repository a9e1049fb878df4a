/*
 * Reads and writes the Boolean fullObject of a Recipe handed over as Any?, and other receiver
 * types throw ClassCastException.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.fullObject`.
 */
internal object RecipeFieldReference7 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "fullObject", 
  "getFullObject()Z", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).fullObject

  /**
   * Only a non-null Boolean passes the cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).fullObject = (value as kotlin.Boolean)
  }
}
