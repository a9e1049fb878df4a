/*
 * Turns ingredients and recipe responses into fridge-finds view states. mapToViewState builds a
 * grid that opens with an ingredient section, followed by recipe items marked selected or an
 * empty-state title. mapIngredientsToViewState builds a flex layout of ingredient items, headed by
 * an item picked from a string resource id. Both methods pass an empty selected-recipe list on as
 * null.
 */
package com.zalravia.mealplanner.fridgefinds

import com.zalravia.core.R
import com.zalravia.core.data.model.Image
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MealplannerRecipeResponse
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.Step
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem as CollectionAdapter
import unnamed.FridgeFindsViewState
import unnamed.FridgeItemsSection
import unnamed.stepListOf

class FridgeFindsViewStateMapper {

    fun mapToViewState(
        selectedIngredients: List<CollectionAdapter.IngredientItem>,
        allIngredients: List<Ingredient>,
        recipes: List<MealplannerRecipeResponse>,
        selectedRecipes: List<CollectionAdapter.RecipeItem>
    ): FridgeFindsViewState {
        // Each response becomes a Recipe with one step that carries the last-step image, using an
        // empty URL when that image is null.
        val data = recipes.map {
            val recipe = Recipe(
                id = it.id, title = it.title, rtype = it.rtype, cookingTime = it.cookingTime,
                preparationTime = it.preparationTime, steps = stepListOf(Step().apply {
                    image = Image(url = it.lastStepImage ?: "")
                })
            )
            // Selection is matched by title, not id, so recipes that share a title all count as
            // selected once any of them is.
            CollectionAdapter.RecipeItem(
                recipe = recipe,
                selected = selectedRecipes.firstOrNull { selectedRecipe ->
                    selectedRecipe.recipe.title == it.title
                } != null
            )
        }.toMutableList<CollectionAdapter>()

        // When there are no recipes, the empty-state title is the only item after the ingredient
        // section that is inserted at index 0 below.
        if (recipes.isEmpty()) {
            data.add(
                CollectionAdapter.TitleItem(
                    R.string.favoritesview_emptystate_title,
                    R.string.favoritesview_emptystate_body
                )
            )
        }

        val ingredients = allIngredients.map { ingredient ->
            CollectionAdapter.IngredientItem(
                id = ingredient.id,
                ingredient = ingredient.numberTitle?.singular ?: "",
                imageUrl = ingredient.imageUrl
            )
        }.toMutableList().apply {
            // Selected ingredients are removed from the full list by id, so they do not appear
            // twice once they are prepended.
            selectedIngredients.forEach { selectedIngredient ->
                removeIf { it.id == selectedIngredient.id }
            }
        }
        // Selected items come first and the rest keep their order: selected [C] with all [A, B, C]
        // gives [C, A, B].
        val sortedIngredients = selectedIngredients + ingredients

        // Index 0 puts the ingredient section ahead of the recipe items or the empty-state title.
        data.add(0, CollectionAdapter.IngredientsSection(sortedIngredients))

        return FridgeFindsViewState(
            section = FridgeItemsSection(
                layout = FridgeLayoutManager.GRID,
                items = data,
            ),
            selectedRecipes = selectedRecipes.ifEmpty { null }
        )
    }

    fun mapIngredientsToViewState(
        ingredients: List<Ingredient>,
        title: Int?,
        selectedRecipes: List<CollectionAdapter.RecipeItem>
    ): FridgeFindsViewState {
        val data = ingredients.map {
            CollectionAdapter.IngredientItem(
                id = it.id,
                ingredient = it.numberTitle?.singular ?: "",
                imageUrl = it.imageUrl
            )
        }.toMutableList<CollectionAdapter>()

        // With no ingredients, only the empty-state title is shown, and no header is added.
        return if (ingredients.isEmpty()) {
            FridgeFindsViewState(
                section = FridgeItemsSection(
                    layout = FridgeLayoutManager.FLEX,
                    items = listOf(
                        CollectionAdapter.TitleItem(
                            R.string.favoritesview_emptystate_title,
                            R.string.favoritesview_emptystate_body
                        )
                    )
                ),
                selectedRecipes = selectedRecipes.ifEmpty { null }
            )
        } else {
            // Only these two resource ids insert a header at index 0; any other value, including
            // null, leaves the list without a header.
            when (title) {
                R.string.mealplanner_ingredients_last_searched -> data.add(
                    0,
                    CollectionAdapter.LastSearchedItem(title)
                )

                R.string.mealplanner_ingredients_popular_searches -> data.add(
                    0,
                    CollectionAdapter.PopularSearchItem(title)
                )
            }
            FridgeFindsViewState(
                section = FridgeItemsSection(
                    layout = FridgeLayoutManager.FLEX,
                    items = data.toList()
                ),
                selectedRecipes = selectedRecipes.ifEmpty { null }
            )
        }
    }
}
