package unnamed

/**
 * Receives the taps on the recipe rows of a list (the favorites tab's recipe and recommendation
 * rows); written from the favorites tab's calls.
 */
interface RecipeItemClickListener {
    fun onRecipeItemSelected(
        recipeId: String,
        isLocked: Boolean,
        themeId: String?,
        themeName: String?,
        themeType: String?,
        position: Int
    )

    fun onHeaderItemSelected(item: Any)
}
