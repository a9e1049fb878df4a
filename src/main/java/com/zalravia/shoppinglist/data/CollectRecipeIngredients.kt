/*
 * Adds the ingredients of several recipes to a cart. Each matching ingredient either creates a new
 * cart item or raises the portion count of the item with the same recipe and ingredient, always in
 * the local database first. When the user is logged in, each recipe's created and updated items
 * are then pushed to the cart's remote database. The cart's date is stamped last, and the handled
 * ingredients are returned.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.MyFirebaseDatabase
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import unnamed.ObjectCopier
import unnamed.RealmObjectProxy

internal suspend fun ShoppingListRepositoryImpl.collectRecipeIngredients(
    cart: Cart?,
    recipesWithServings: List<Pair<Recipe, Int>>,
    ingredientFilter: List<String>?
): List<Ingredient> {
    val results = mutableListOf<Ingredient>()
    val createdItems = mutableListOf<CartItem>()
    val updatedItems = mutableListOf<CartItem>()
    // A null cart returns the empty list before any database work.
    if (cart == null) return results
    // Stays null when logged out, so nothing is pushed and new items get an empty firebaseId.
    val firebase = if (this.userDatabase.get().isLoggedIn) MyFirebaseDatabase(null, cart.firebaseId) else null
    recipesWithServings.forEach { (recipe, servings) ->
        val recipeIngredients =
            if (ingredientFilter == null) recipe.regularIngredients else recipe.ingredients
        val drinkIngredient = if (ingredientFilter != null) recipe.drinkRecommendation?.recipeIngredient else null
        listOfNotNull(*recipeIngredients.toTypedArray(), drinkIngredient).forEach { amount ->
            val ingredient = amount.ingredientIngredient
            val ingredientId = ingredient.id
            if (ingredientFilter == null || ingredientFilter.contains(ingredientId)) {
                // Work on an unmanaged copy of the stored item; only managed objects can be copied
                val existingItem =
                    cart.items.find { it.recipeId == recipe.id && it.ingredientId == ingredientId }?.let { item ->
                        (RealmObjectProxy.getRealm(item) as ObjectCopier?)?.copy(item, -1) as CartItem?
                            ?: throw IllegalArgumentException("This object is unmanaged. Only managed objects can be copied.")
                    }
                if (existingItem == null) {
                    val newItem = CartItem().apply {
                        firebaseId = firebase?.newItemKey() ?: ""
                        this.ingredientId = ingredientId
                        recipeId = recipe.id
                        checked = false
                        recipePortionCount = servings
                    }
                    this.shoppingListDatabase.addItem(cart, newItem)
                    createdItems.add(newItem)
                }
                else {
                    // Portion count is capped at 12
                    val portionCount = existingItem.recipePortionCount + servings
                    existingItem.recipePortionCount = portionCount.coerceAtMost(12)
                    this.shoppingListDatabase.updateItem(cart, existingItem)
                    updatedItems.add(existingItem)
                }
                // The same ingredient is added once per recipe that uses it, so the list can
                // repeat ingredients.
                results.add(ingredient)
            }
        }
        // The lists keep growing across recipes, so filtering by this recipe's id keeps earlier
        // recipes' items from being sent again.
        createdItems.filter { it.recipeId == recipe.id }.forEach {
            firebase?.saveItem(it)
        }
        updatedItems.filter { it.recipeId == recipe.id }.let { items ->
            firebase?.saveItems(items)
        }
    }
    // Runs even when no ingredient matched the filter.
    this.shoppingListDatabase.updateDate(cart, System.currentTimeMillis())
    return results
}
