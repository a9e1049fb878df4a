package unnamed

/** What the recipe rating sheet tells the recipe screen that opened it (its parent fragment). */
interface RecipeDetailActions {
    fun onRatingDismissed()
    fun onRatingVoted(like: Boolean)
}
