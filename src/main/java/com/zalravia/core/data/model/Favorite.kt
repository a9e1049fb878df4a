/*
 * Realm-stored favorite record holding an id, a Long add date and an optional liked flag.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

class Favorite : RealmObject {

    var addDate: Long = 0L

    var id: String = ""

    var isLiked: Boolean? = null

    companion object {
        /**
         * These strings must match the property names exactly to refer to those fields.
         */
        const val KEY_ADDDATE = "addDate"
        const val KEY_ID = "id"
    }
}
