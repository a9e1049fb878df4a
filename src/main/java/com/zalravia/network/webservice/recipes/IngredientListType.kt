package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Ingredient
import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to a nullable list of nullable Ingredient.
 */
class IngredientListType : TypeToken<List<Ingredient?>?>() {
}
