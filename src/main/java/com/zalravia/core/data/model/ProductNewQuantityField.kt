/*
 * Exposes a reference to the newQuantity property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productNewQuantityField = Product::newQuantity
