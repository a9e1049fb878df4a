package unnamed

/**
 * The rows of the fridge finds list before a recipe search: ingredients, the last searched
 * ingredients, titles and the no-results message. Used by discovery's
 * FridgeFindsViewModel, FridgeFindsRepositoryImpl, FridgeFindsFragment and IngredientSearchAdapter;
 * viewType is the adapter's row type.
 */
sealed class FridgeFindsItem(val viewType: Int) {
    /** title is the suggestion list the ingredient was offered in, name the ingredient's own. */
    data class Ingredient(
        val id: String,
        val name: String,
        val imageUrl: String = "",
        val title: String = "",
        val isSelected: Boolean = false,
    ) : FridgeFindsItem(0)

    data class LastIngredients(val ingredients: List<Ingredient>) : FridgeFindsItem(1)

    data class NoResultsText(val titleRes: Int, val descriptionRes: Int) : FridgeFindsItem(2)

    data class SelectedIngredients(val ingredients: List<Ingredient>) : FridgeFindsItem(4)

    data class Title(val text: String? = null, val textRes: Int? = null) : FridgeFindsItem(5)

    data class TitleWithClearOption(val textRes: Int) : FridgeFindsItem(6)
}
