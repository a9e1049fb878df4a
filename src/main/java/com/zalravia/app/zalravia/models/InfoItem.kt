/*
 * Realm-stored pair of title and description strings, both defaulting empty.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmObject

open class InfoItem : RealmObject() {
    var title: String = ""
    var desc: String = ""

}
