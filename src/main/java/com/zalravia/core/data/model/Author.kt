/*
 * A Realm object holding an author's profile: name, texts, social links, sponsor and free-access
 * flags, and an optional image. Strings default to empty and flags to false.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class Author : RealmObject {
    var id: String = ""
    var name: String = ""
    var title: String = ""
    var desc: String = ""
    var isSponsor: Boolean = false
    var facebook: String = ""
    var instagram: String = ""
    var twitter: String = ""
    var pinterest: String = ""
    var link: String = ""
    var authorImage: Image? = null
    var description: String = ""
    var freeUserRecipeAccess: Boolean = false
    /** The author's portrait, shown round in the recipe detail. */
    var coverImageUrl: String = ""
}
