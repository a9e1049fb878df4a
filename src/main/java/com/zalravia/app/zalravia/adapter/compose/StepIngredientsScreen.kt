/*
 * Shows a step's ingredients as a full-width horizontal row of cards spaced 4 dp apart. Each
 * card's label comes from the step ingredient, scaled by measurement and portions, and its image
 * comes from the recipe ingredient whose ingredient id matches.
 */
package com.zalravia.app.zalravia.adapter.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.enums.Measurement
import unnamed.GlideBindingCard

@Composable
fun StepIngredientsScreen(
    measurement: Measurement,
    portions: Int,
    recipeIngredients: List<RecipeIngredient>,
    stepIngredients: List<StepIngredient>
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The match is a linear search for each item, so repeated ids resolve to the first
        // matching recipe ingredient.
        items(stepIngredients) { stepIngredient ->
            val recipeIngredient =
                recipeIngredients.find { it.ingredient?.id == stepIngredient.ingredientId }
            // A step ingredient with no match draws no card and leaves no gap in the row.
            if (recipeIngredient != null) {
                GlideBindingCard(
                    stepIngredient.getIngredientTitlePlusAmountByPortions(
                        measurement,
                        portions,
                        recipeIngredient
                    ),
                    recipeIngredient.ingredientIngredient.imageUrl
                )
            }
        }
    }
}
