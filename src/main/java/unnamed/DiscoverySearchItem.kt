package unnamed

import com.zalravia.core.data.model.Image
import com.zalravia.discovery.search.adapter.ItemType

/**
 * The rows of the discovery search: the entries shown before a search (titles, last searches,
 * categories), the suggestions for a typed term, and the pages of found recipes. Used by
 * DiscoverySearchItems, DiscoverySearchPagingSource and DiscoverySearchViewModel.
 */
sealed class DiscoverySearchItem {
    data class Title(val titleRes: Int) : DiscoverySearchItem()

    data class LastSearch(val query: String, val type: String, val title: String) : DiscoverySearchItem()

    /** name is the tag searched for; titleRes -1 stands for a category without its own title. */
    data class Category(val titleRes: Int, val name: String, val iconRes: Int) : DiscoverySearchItem()

    data class Suggestion(
        val id: String,
        val image: Image?,
        val type: ItemType,
        val numberOfRecipes: Int,
        val title: String,
    ) : DiscoverySearchItem()

    /** The "best matches" header above the first page of results. */
    data object Header : DiscoverySearchItem()

    data class EmptyState(val titleRes: Int, val bodyRes: Int) : DiscoverySearchItem()

    data class PagingRecipeItem(
        val id: String,
        val title: String,
        val favImage: String,
        val coverImage: String,
        val lastStepImage: String,
        val isLiked: Boolean,
        val rtype: String,
        val isLocked: Boolean,
        val cookingTime: Int,
        val preparationTime: Int,
    ) : DiscoverySearchItem() {
        /** The card's recipe, as the selection screens pick it (AuthorFragment's card action). */
        val recipe: com.zalravia.core.data.model.Recipe
            get() = com.zalravia.core.data.model.Recipe(id = id, title = title, rtype = rtype, cookingTime = cookingTime, preparationTime = preparationTime)
    }

    /** Fridge finds' header above its found recipes: the selected and recent ingredients. */
    data class IngredientRow(val ingredients: List<FridgeFindsItem.Ingredient>) : DiscoverySearchItem()

    /**
     * The row's view type in DiscoverySearchAdapter (0 title, 1 no results, 2 suggestion, 4 category, 5 last search)
     * and PagingRecipeAdapter. Fridge finds' span lookup gives 1 and 7 the full row beside its position 0, which is
     * always the ingredient row: 7 is the best matches header, whose row the first recipes do not share.
     */
    fun viewType(): Int = when (this) {
        is Title -> 0
        is EmptyState -> 1
        is Suggestion -> 2
        is PagingRecipeItem -> 3
        is Category -> 4
        is LastSearch -> 5
        is IngredientRow -> 6
        Header -> 7
    }
}
