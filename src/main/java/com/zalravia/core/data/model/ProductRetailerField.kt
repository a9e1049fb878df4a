/*
 * Exposes a reference to the retailer property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productRetailerField = Product::retailer
