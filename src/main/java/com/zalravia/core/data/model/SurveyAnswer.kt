/*
 * Stores one survey answer as a Realm object, unique by id, with its ordering, title, count and
 * choosen flag.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class SurveyAnswer : RealmObject {
    @PrimaryKey
    var id: String = ""

    var ordering: Int = 1

    var title: String = ""

    var count: Int = 0

    var choosen: Boolean = false
}
