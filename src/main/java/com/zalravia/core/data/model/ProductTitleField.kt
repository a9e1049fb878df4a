/*
 * Exposes a reference to the title property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productTitleField = Product::title
