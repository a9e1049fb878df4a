/*
 * Stores a kitchen appliance as a Realm object; every field except image starts with a non-null
 * empty default.
 */
package com.zalravia.core.data.model

import com.google.gson.annotations.JsonAdapter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class KitchenAppliance : RealmObject {
    var title: String = ""
    var image: ProductImage? = null
    var productUrl: String = ""
    /**
     * The field target puts the annotation on the backing field, where Gson looks for it to handle
     * notes with RealmListJsonAdapter.
     */
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var notes: RealmList<String> = realmListOf()
}
