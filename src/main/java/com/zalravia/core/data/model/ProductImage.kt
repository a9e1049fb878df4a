/*
 * Realm-persisted product image; imageUrl appends a fixed query parameter to url.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

class ProductImage: RealmObject {

    var name: String = ""
    var url: String = ""

    /**
     * Getter-only, so computed from url on each read rather than stored.
     */
    val imageUrl: String
        get() {
            return "$url?kptnkey=KPTN_API_KEY"
        }
}
