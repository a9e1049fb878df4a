package unnamed

import com.zalravia.core.data.model.Recipe

/**
 * Clicks on the recipe cards of the selection screens' lists (DiscoverBaseFragment and
 * RecipeSelectionFragment implement it; the discovery view holders call it).
 */
interface RecipeItemClickListener {
    /** The card was clicked: open the recipe (locked: the paywall); the theme names the list. */
    fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int,
    )

    /** The card's select button: [item] (a Recipe) is picked or dropped. */
    fun onRecipeClick(item: Any)
}
