/*
 * Exposes a reference to the id property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productIdField = Product::id
