/*
 * Exposes a reference to the measure property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productMeasureField = Product::measure
