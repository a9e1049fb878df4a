package unnamed

/**
 * A recipe as the trackers report it (Recipe.toRecipeProperties in AvoMappingKt). Only recipeId may
 * be null.
 */
data class RecipeProperties(
    val recipeId: String?,
    val recipeTitle: String,
    val recipeType: String,
    val recipePrepTimeMins: Int,
    val recipeCookTimeMins: Int,
    val isSponsored: Boolean,
    val partnerName: String,
    val gdocs: String,
    val isExclusive: Boolean,
)
