package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.Recipe
import unnamed.TypeCapture

/**
 * Fixes TypeCapture's type argument to a nullable list of nullable Recipe.
 */
class RecipeListType2 : TypeCapture<List<Recipe?>?>() {
}
