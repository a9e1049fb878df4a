/*
 * Exposes the Product id property reference under a primary-key name.
 */
package com.zalravia.core.data.model

internal val productIdPrimaryKey = Product::id
