/*
 * Rebuilds the cart screen's list rows from a cart and posts them as events on the view model. It
 * loads the cart's recipes and adds up needed and product quantities per ingredient into the view
 * model's maps. It splits matching ingredients into unchecked and checked lists, adds custom
 * items, and merges and sorts both lists. It then appends header, shop, ingredient, checked,
 * spacer, price, store and note rows in that order. It reads and overwrites shared view-model
 * state (recipes, quantity maps, ingredients, total price), and it posts Items and then, when they
 * apply, Prices and Empty through setValueInMainScope.
 */
package com.zalravia.app.zalravia.fragments.cart

import android.content.Context
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.misc.isGmsAvailable
import com.zalravia.app.zalravia.misc.mergeDuplicateIngredients
import com.zalravia.app.zalravia.misc.setValueInMainScope
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Plural
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.Retailer
import com.zalravia.core.data.model.Store
import com.zalravia.core.data.model.UserSettings
import io.realm.Realm
import unnamed.CartAdapter.CartListItem
import unnamed.CartEvent

internal suspend fun updateAdapterItemsCoroutine(
    cart: Cart,
    viewModel: CartViewModel,
    context: Context,
    frozen: Boolean,
    realm: Realm
) {
    val ingredientsToAdd = mutableListOf<CartListItem>()
    val userSettings = UserSettings.getUserSettings(realm)
    // Each recipe is loaded once, even when several cart items point to it.
    val recipeIds = cart.items.map { item -> item.recipeId }.distinct()
    viewModel.loadRecipes(recipeIds, context, frozen)

    // Recipes not found in Realm are dropped, except the id "custom", which gets a new recipe with
    // a localized title so custom items still have a group; found recipes are frozen.
    val freshRecipes = recipeIds
        .map { recipeId ->
            (realm.where(Recipe::class.java).equalTo("id", recipeId).findFirst()?.freeze<Recipe>()
                ?: if (recipeId == "custom") {
                    Recipe().apply {
                        this.id = recipeId
                        title = context.getString(R.string.custom_recipe_title)
                    }
                } else null)
        }.filterNotNull().toMutableList()
    // The loop below iterates viewModel.recipes, not freshRecipes.
    viewModel.setRecipes(freshRecipes)

    // Price items are built only for frozen input; otherwise no Prices event is posted at the end.
    val prices = if (frozen) {
        viewModel.createPriceItems(realm, userSettings, cart)
    } else null

    // Maps recipe id to its portion count; sent with the Items event.
    val ingredientAmount =
        HashMap<String, Int>()

    val ingredientsForProductView = mutableListOf<RecipeIngredient>()
    val checkedIngredientsForProductView = mutableListOf<RecipeIngredient>()

    // reset measurement
    viewModel.quantityProduct.clear()
    viewModel.quantityNeeded.clear()
    viewModel.recipes.forEach { recipe ->
        val portion = cart.getPortionCount(recipe.id)
        ingredientAmount[recipe.id] = portion
        // put ingredients and drinkRecommendation recipeIngredient into list respecting portion
        if (recipe.id == viewModel.selectedRecipeId || viewModel.selectedRecipeId.isEmpty()) {
            // Only the selected recipe contributes, or every recipe when the selected id is empty;
            // an ingredient counts only if a cart item of this recipe has its id.
            val cartItemsForRecipe = cart.items.filter { item ->
                item.recipeId == recipe.id
            }
            (recipe.ingredients + recipe.drinkRecommendation?.recipeIngredient).filterNotNull().map { recipeIngredient ->
                cartItemsForRecipe.find { item -> item.ingredientId == recipeIngredient.ingredientIngredient.id }?.let {
                    // Amounts add up across recipes: 200 needed in one and 150 in another give 350
                    // for that ingredient id.
                    viewModel.quantityNeeded[recipeIngredient.ingredientIngredient.id] = recipeIngredient.getNeededQuantity(viewModel.unitSystem, portion) + (viewModel.quantityNeeded[recipeIngredient.ingredientIngredient.id] ?: 0.0F)
                    viewModel.quantityProduct[recipeIngredient.ingredientIngredient.id] = recipeIngredient.getProductQuantity(userSettings.country, portion) + (viewModel.quantityProduct[recipeIngredient.ingredientIngredient.id] ?: 0.0F)
                    // Unchecked ingredients are stored as frozen copies; checked ones are added as
                    // they are.
                    if (it.checked) {
                        checkedIngredientsForProductView.add(recipeIngredient)
                    } else {
                        ingredientsForProductView.add(recipeIngredient.freeze())
                    }
                }
            }
        }
    }

    //merging duplicate ingredients
    ingredientsForProductView.mergeDuplicateIngredients()
    // Each list is merged separately, so an ingredient checked in one recipe and unchecked in
    // another stays in both lists.
    checkedIngredientsForProductView.mergeDuplicateIngredients()

    // add custom item section if custom recipe is selected
    if (viewModel.selectedRecipeId == "custom" || viewModel.selectedRecipeId.isEmpty()) {
        // Each custom cart item becomes a new ingredient of type "custom" whose title serves for
        // both plural forms and whose amount goes into metricMeasure; these are added after
        // merging, so they are never merged.
        cart.items.filter { item ->
            item.recipeId == "custom"
        }.forEach { item ->
            val recipeIngredient = RecipeIngredient()
            recipeIngredient.metricMeasure = ""
            val localIngredient = Ingredient()
            localIngredient.id = item.ingredientId
            localIngredient.key = item.firebaseId
            localIngredient.typ = "custom"
            localIngredient.numberTitle = Plural(item.customTitle, item.customTitle)
            // Image and category come from a stored ingredient with the same id when one exists;
            // otherwise they stay unset.
            val ingredient = realm.where(Ingredient::class.java).equalTo("id", item.ingredientId).findFirst()
            if(ingredient != null) {
                localIngredient.image = ingredient.image
                localIngredient.category = ingredient.category
            }
            recipeIngredient.metricMeasure = item.customAmount
            recipeIngredient.ingredient = localIngredient
            if (item.checked) {
                checkedIngredientsForProductView.add(recipeIngredient)
            } else {
                ingredientsForProductView.add(recipeIngredient)
            }
        }
    }

    // Sorting runs after custom items are added, so they are ordered by sort category too.
    if (ingredientsForProductView.size > 1) {
        ingredientsForProductView.sortWith(IngredientSortComparator())
    }

    if (checkedIngredientsForProductView.size > 1) {
        checkedIngredientsForProductView.sortWith(IngredientSortComparatorAlt())
    }

    // Only the unchecked list is handed to setIngredients.
    viewModel.setIngredients(ingredientsForProductView)
    // Null when no stored retailer matches the selected id.
    val selectedRetailer = realm.where(Retailer::class.java).equalTo("id", viewModel.getSelectedRetailerId2()).findFirst()

    ingredientsToAdd.add(CartListItem.Header)
    if (viewModel.canShowStoreSection(userSettings)) {
        ingredientsToAdd.add(CartListItem.ShopHeader)
        // Online retailer info needs the selected retailer's key to be in the user's online
        // retailers and to equal "rewe", with the view model's country "de".
        if (userSettings.onlineRetailers.contains(selectedRetailer?.key) && selectedRetailer?.key == "rewe" && viewModel.country == "de") {
            ingredientsToAdd.add(CartListItem.OnlineRetailerInfo)
        }
    }

    ingredientsToAdd.addAll(
        ingredientsForProductView.map { recipeIngredient ->
            viewModel.createIngredientItemFor(
                context,
                recipeIngredient,
                false
            )
        }
    )
    // The checked header appears only when both lists are non-empty, and it is added even when
    // showChecked is false.
    if (checkedIngredientsForProductView.isNotEmpty() && ingredientsForProductView.isNotEmpty()) {
        ingredientsToAdd.add(viewModel.createCheckedHeader(context))
    }

    if (viewModel.showChecked) {
        ingredientsToAdd.addAll(
            checkedIngredientsForProductView.map { recipeIngredient ->
                viewModel.createIngredientItemFor(
                    context,
                    recipeIngredient,
                    true
                )
            }
        )
    }

    // The spacer goes before the first selectable row, not at the end.
    if (ingredientsToAdd.any { it is CartListItem.Selectable && it.isExpanded() }) {
        //if some cell is expanding we need to put a spacer
        ingredientsToAdd.add(ingredientsToAdd.indexOfFirst { it is CartListItem.Selectable }, CartListItem.Spacer)
    }

    // add total price cell
    if (userSettings.country == "de") {
        // The total covers checked and unchecked ingredients; a zero total adds no price row. This
        // check uses userSettings.country, while the online info check uses viewModel.country.
        viewModel.setTotalPrice(viewModel.calculateTotalPrice(ingredientsForProductView + checkedIngredientsForProductView))
        if (viewModel.totalPrice.price != 0F) {
            ingredientsToAdd.add(viewModel.createPriceItemFor(context, viewModel.totalPrice))
        }
    }

    // add store selection cell
    if (viewModel.canShowStoreSection(userSettings)) {
        // Without GMS, no store or note row is added.
        if (isGmsAvailable(context)) {
            // The closest store may be null; let passes it to createStoreItemFor as it is, so the
            // store row is added either way.
            realm.where(Store::class.java).equalTo("ownerId", viewModel.getSelectedRetailerId2()).equalTo("isClosest", true).findFirst().let {
                ingredientsToAdd.add(viewModel.createStoreItemFor(context, userSettings, selectedRetailer, it))
            }
            ingredientsToAdd.add(
                CartListItem.Note(context.getString(R.string.note_price_gurantee))
            )
        }
    }

    // Items is always posted first, then Prices and Empty only when their conditions hold.
    setValueInMainScope(
        viewModel.mutableEvents,
        CartEvent.Items(
            viewModel.recipes,
            ingredientsToAdd,
            ingredientAmount
        )
    )
    if (prices != null) {
        setValueInMainScope(
            viewModel.mutableEvents,
            CartEvent.Prices(prices, viewModel.getSelectedRetailerId2())
        )
    }
    // Empty is posted only when no unchecked ingredients remain and no recipe is selected.
    if (ingredientsForProductView.isEmpty() && !viewModel.hasSelectedRecipe()) {
        setValueInMainScope(viewModel.mutableEvents, CartEvent.Empty)
    }
}
