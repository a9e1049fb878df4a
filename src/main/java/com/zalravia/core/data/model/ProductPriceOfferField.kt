/*
 * Exposes a reference to the priceOffer property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productPriceOfferField = Product::priceOffer
