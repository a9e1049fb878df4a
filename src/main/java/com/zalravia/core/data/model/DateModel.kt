/*
 * Realm date stored as text; getDateInMillis parses it as a Long and returns 0 when it is empty or
 * unparsable.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class DateModel : RealmObject {
    var date: String = ""

    fun getDateInMillis(): Long {
        if (date.isEmpty()) return 0L
        return try {
            date.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }
}
