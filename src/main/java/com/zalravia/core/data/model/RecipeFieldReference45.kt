/*
 * Reads and writes the cookingUtensils list of a Recipe passed as Any?, casting the receiver to
 * Recipe on every call.
 */
package com.zalravia.core.data.model

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to `Recipe.cookingUtensils`.
 */
internal object RecipeFieldReference45 : MutablePropertyReference1Impl(
  com.zalravia.core.data.model.Recipe::class.java, 
  "cookingUtensils", 
  "getCookingUtensils()Lio/realm/kotlin/types/RealmList;", 
  0
) {
  override fun get(receiver: Any?): Any? =
      (receiver as com.zalravia.core.data.model.Recipe).cookingUtensils

  /**
   * The value must be a RealmList, but its element type is erased at runtime, so the cast does not
   * check the elements.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as com.zalravia.core.data.model.Recipe).cookingUtensils = value as io.realm.kotlin.types.RealmList<com.zalravia.core.data.model.CookingUtensil>
  }
}
