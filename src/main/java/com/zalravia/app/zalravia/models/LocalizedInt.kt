/*
 * Realm-stored integer kept separately under de and en, both defaulting zero.
 */
package com.zalravia.app.zalravia.models

import io.realm.RealmObject

open class LocalizedInt : RealmObject() {
    var de: Int = 0
    var en: Int = 0
}
