package unnamed

/**
 * Fridge finds' chips of the selected ingredients; a tap hands the ingredient to its listener (to drop it). The same
 * chips as the last searched ones (IngredientSearchAdapter names both).
 */
typealias SelectedIngredientsAdapter = IngredientChipsAdapter
