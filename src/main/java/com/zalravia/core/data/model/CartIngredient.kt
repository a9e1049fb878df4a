/*
 * Realm-stored cart ingredient holding an id and a checked state.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class CartIngredient() : RealmObject {
  var id: String = ""

  var checked: Boolean = false

  companion object {
    /**
     * Equals the checked property's name.
     */
    const val KEY_CHECKED = "checked"
  }
}
