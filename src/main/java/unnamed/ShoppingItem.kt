package unnamed

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.IngredientTag
import com.zalravia.core.data.model.MeasuresSuggestions

/**
 * One suggestion of the shopping list's item search: an ingredient tag, an ingredient or a measure
 * (id "-1"), with the measures to offer once it is picked.
 */
data class ShoppingItem(val id: String, val title: String, val measures: MeasuresSuggestions?)

/** Turns the search results into suggestions. */
object ShoppingItemMapper {
    fun fromTag(tag: IngredientTag): ShoppingItem = ShoppingItem(tag.id, tag.title, null)

    fun fromIngredient(ingredient: Ingredient): ShoppingItem =
        ShoppingItem(ingredient.id, ingredient.getQuantityTitle(), ingredient.measures)
}
