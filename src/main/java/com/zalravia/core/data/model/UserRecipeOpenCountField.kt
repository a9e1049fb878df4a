/*
 * Exposes the Int User.recipeOpenCount as a mutable property reference with untyped get and set.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object UserRecipeOpenCountField : MutablePropertyReference1Impl(User::class.java, "recipeOpenCount", "getRecipeOpenCount()I", 0) {
  override fun get(receiver: Any): Any? {
    return (receiver as User).recipeOpenCount
  }

  /**
   * Fractions truncate toward zero, so -1.5 stores -1.
   */
  override fun set(receiver: Any, value: Any?) {
    (receiver as User).recipeOpenCount = (value as Number).toInt()
  }
}
