package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Recipe
import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to a non-null list of Recipe.
 */
class RecipeListType : TypeToken<List<Recipe>>() {
}
