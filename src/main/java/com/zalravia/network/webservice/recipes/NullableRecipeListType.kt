package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Recipe
import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to a nullable list of nullable Recipe.
 */
class NullableRecipeListType : TypeToken<List<Recipe?>?>() {
}
