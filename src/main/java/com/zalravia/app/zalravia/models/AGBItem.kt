/*
 * A Realm-persisted object holding one text string, desc, which defaults to empty.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmObject

open class AGBItem : RealmObject() {

    var desc: String = ""
}
