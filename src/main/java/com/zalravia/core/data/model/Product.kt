/*
 * A Realm product, keyed by id, that a retailer sells at a price with an optional offer price, a
 * quantity and a measure.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Product : RealmObject {
    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var ingredient: String = ""
    var retailer: String = ""
    var price: Double = 0.0
    var priceOffer: Double = 0.0
    var newQuantity: Double = 0.0
    var measure: String = ""
    var image: Image? = null

    val imageUrl: String
        get() = image?.urlWithKey ?: ""

    /**
     * A priceOffer of 0.0, the default, counts as no offer, and so does any negative value.
     */
    fun hasPriceOffer(): Boolean = priceOffer > 0.0
}
