/*
 * Carries one product's id, title, ingredient, retailer, price and priceOffer, plus newQuantity
 * with its measure and an optional image.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image

/**
 * Every field has a default, so an instance can be built with no arguments.
 */
data class ProductResponse(
    var id: String = "",
    var title: String = "",
    var ingredient: String = "",
    var retailer: String = "",
    var price: Double = 0.0,
    var priceOffer: Double = 0.0,
    var newQuantity: Double = 0.0,
    var measure: String = "",
    var image: Image? = null
)
