/*
 * Launches three concurrent coroutines in the receiver scope, one per observer, so cancelling that
 * scope stops all three.
 */
package com.zalravia.app.zalravia.recipedetails

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.observeRecipeDetails(fragment: RecipeDetailFragment) {
    launch { observeRecipeState(fragment) }
    launch { observeLoadingState(fragment) }
    launch { observeCartState(fragment) }
}
