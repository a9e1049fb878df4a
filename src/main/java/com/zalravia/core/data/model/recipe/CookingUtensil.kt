/*
 * A cooking utensil kept in Realm: id, title and image URL.
 */
package com.zalravia.core.data.model.recipe

import io.realm.kotlin.types.RealmObject

open class CookingUtensil : RealmObject {
    var id: String = ""
    var imageUrl: String = ""
    var title: String = ""
}
