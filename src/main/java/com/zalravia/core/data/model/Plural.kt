/*
 * Stores a singular and plural string pair as a Realm object and picks one form for a numeric
 * quantity.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class Plural (
    var singular: String? = "",
    var plural: String? = ""
) : RealmObject {
    fun getString(quantity: Float): String? {
        // Any quantity of 1 or less, including 0 and negatives, picks singular; 1.5 picks plural.
        return if (quantity <= 1) {
            singular
        } else {
            plural
        }
    }

    fun isNullOrEmpty(): Boolean {
        // True when either form is null or empty, even if the other is set.
        return singular.isNullOrEmpty() || plural.isNullOrEmpty()
    }
}
