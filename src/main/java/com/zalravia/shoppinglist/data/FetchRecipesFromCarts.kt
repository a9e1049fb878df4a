/*
 * Collects the recipe ids used by the carts' items, leaving out "custom", and fetches from the web
 * service only those without a stored recipe that has ingredients, saving them when the result is
 * a success.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.data.model.Cart
import unnamed.RecipeResult

internal suspend fun ShoppingListRepositoryImpl.fetchRecipesFromCarts(carts: List<Cart>) {
    val recipeIds = carts
        .flatMap { it.items.map { ci -> ci.recipeId } }
        .distinct()
        .filter { it != "custom" }
    val cachedIds = this.recipeDatabase.getRecipesByIds(recipeIds)
        .filter { it.ingredients.isNotEmpty() }
        .map { it.id }
    val missingIds = recipeIds - cachedIds
    if (missingIds.isEmpty()) return
    val result = this.webserviceRecipe.getRecipes(missingIds, hasIngredients = true)
    if (result is RecipeResult.Success) {
        this.recipeDatabase.saveRecipes(result.recipes, false)
    }
}
