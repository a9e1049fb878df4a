/*
 * A Realm-persisted object pairing a note's text with the string rid, both defaulting to empty.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmObject

open class RecipeNote : RealmObject() {

    var text: String = ""

    var rid: String = ""
}
