/*
 * Holds one retailer record as flat fields; every property has a default, so an instance can be
 * built with no arguments.
 */
package com.zalravia.network.webservice.recipes.data

data class RetailerResponse(
    var id: String = "",
    var key: String = "",
    var name: String = "",
    var retailerImage: String = "",
    var status: String = "",
    var typ: String = "",
    var country: String = "",
    var priceUpdate: String = "",
    var mapStatus: String = "",
    var discount: Float = 0f
)
