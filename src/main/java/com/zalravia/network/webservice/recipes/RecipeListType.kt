package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Recipe
import unnamed.TypeCapture

/**
 * Fixes TypeCapture's type argument to a non-null list of Recipe.
 */
class RecipeListType : TypeCapture<List<Recipe>>() {
}
