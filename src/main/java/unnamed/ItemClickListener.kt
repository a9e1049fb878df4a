package unnamed

/**
 * A recipe list's clicks as the planner's discovery screens take them (DiscoverBaseFragment):
 * an item picked for the selection, and a recipe opened (locked recipes open the subscription).
 */
interface ItemClickListener {
    fun onItemClick(item: Any)

    fun onRecipeClick(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int,
    )
}
