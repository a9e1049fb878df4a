/*
 * Exposes a reference to the ingredient property of Product inside this module.
 */
package com.zalravia.core.data.model

internal val productIngredientField = Product::ingredient
