/*
 * A Realm object keyed by id that stores an ingredient tag's title, image address, recipe count
 * and its alternative names as synonyms.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class IngredientTag : RealmObject {
    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var imageUrl: String = ""
    var numberOfRecipes: Int = 0
    var synonyms: RealmList<String> = realmListOf()
}
