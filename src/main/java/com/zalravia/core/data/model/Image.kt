package com.zalravia.core.data.model

import android.os.Parcelable
import io.realm.kotlin.types.RealmObject
import kotlinx.parcelize.Parcelize

/**
 * Defaults give Realm its no-arg constructor; only constructor properties get parcelled.
 */
@Parcelize
open class Image(
    var name: String = "",
    var url: String = "",
    var type: String = ""
) : RealmObject, Parcelable {
    // Image URL with the access key appended as a query parameter.
    val urlWithKey: String
        get() = "$url?kptnkey=YOUR_API_KEY"
}
