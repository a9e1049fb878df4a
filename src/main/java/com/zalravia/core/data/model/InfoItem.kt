package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

/**
 * Model with two string properties, title and desc.
 */
open class InfoItem : RealmObject {
    var title: String = ""
    var desc: String = ""
}
