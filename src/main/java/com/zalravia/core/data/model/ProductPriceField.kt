/*
 * Exposes a reference to the price property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productPriceField = Product::price
