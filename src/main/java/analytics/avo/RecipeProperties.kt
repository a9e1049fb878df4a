/*
 * Immutable recipe values; only recipeId may be null, and data-class equality compares all nine
 * properties, including that null.
 */
package analytics.avo

data class RecipeProperties constructor(
    public val recipeId: String?,
    public val recipeTitle: String,
    public val recipeType: Avo.RecipeType,
    public val recipePrepTimeMins: Int,
    public val recipeCookTimeMins: Int,
    public val recipeIsSponsored: Avo.RecipeIsSponsored,
    public val partnerName: String,
    public val gdocs: String,
    public val isExclusive: Boolean,
)
