/*
 * Reads and writes the String id of a Recipe passed as Any?, and the receiver is cast on every
 * call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.id`, the primary key.
 */
internal object RecipePrimaryKeyReference1 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "id", 
  "getId()Ljava/lang/String;", 
  0
) {
  override fun get(receiver: Any?): Any? = (receiver as com.zalravia.core.data.model.Recipe).id

  /**
   * A null value fails the non-null String cast.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).id = value as kotlin.String
  }
}
