/*
 * Realm-stored record pairing a quality string with a URL string, both defaulting to empty.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

open class Video : RealmObject {
  var quality: String = ""
  var url: String = ""
}
