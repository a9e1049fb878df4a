/*
 * Realm-stored survey answer: id, title, count, chosen flag, and ordering defaulting 1.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmObject

open class SurveyAnswer : RealmObject() {

    var id: String = ""
    var title: String = ""
    var count: Int = 0
    var choosen: Boolean = false
    var ordering: Int = 1

}
