/*
 * Exposes a reference to the image property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productImageField = Product::image
