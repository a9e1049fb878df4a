/*
 * Realm-stored group holding a title, a list of tags and a filter mode string.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class TagGroup : RealmObject {
    var title: String = ""
    var tags: RealmList<Tag> = realmListOf()
    var filterType: String = ""

    /**
     * True only for the exact uppercase "OR"; empty or any other value gives false.
     */
    val isOr get() = filterType == "OR"
}
