package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Ingredient
import unnamed.TypeCapture

/**
 * Fixes TypeCapture's type argument to a nullable list of nullable Ingredient.
 */
class IngredientListType : TypeCapture<List<Ingredient?>?>() {
}
