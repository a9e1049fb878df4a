/*
 * Realm-stored ingredient id with a checked flag; KEY_CHECKED names the field.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmObject

open class CartIngredient : RealmObject() {

    var id: String = ""

    var checked: Boolean = false

    companion object {
        const val KEY_CHECKED = "checked"
    }
}
