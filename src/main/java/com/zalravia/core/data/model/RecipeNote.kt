/*
 * Realm-stored object pairing a rid string with note text, both empty by default.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class RecipeNote : RealmObject {
  var rid: String = ""
  var text: String = ""

  companion object {
    /**
     * Equals the rid property's name, so renaming that property means updating this too.
     */
    const val KEY_RID: String = "rid"
  }
}
