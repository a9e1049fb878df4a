package unnamed

import analytics.avo.Avo
import com.revenuecat.purchases.PackageType
import com.zalravia.tracking.model.ImpressionType

/** The recipe as the tracking plan describes it; a type other than "hack" counts as a recipe. */
fun RecipeProperties.toAvoRecipe(): analytics.avo.RecipeProperties = analytics.avo.RecipeProperties(
    recipeId,
    recipeTitle,
    if (recipeType.equals("hack", ignoreCase = true)) Avo.RecipeType.HACK else Avo.RecipeType.RECIPE,
    recipePrepTimeMins,
    recipeCookTimeMins,
    if (isSponsored) Avo.RecipeIsSponsored.SPONSORED else Avo.RecipeIsSponsored.NOT_SPONSORED,
    partnerName,
    gdocs,
    isExclusive,
)

/** A recipe of a saved collection, as the collection events list it. */
fun RecipeProperties.toAvoCollectionRecipe(): Avo.CollectionRecipe = Avo.CollectionRecipe(recipeId, recipeTitle, gdocs)

/** Monthly and annual packages; other package types have no subscription type in the plan. */
fun PackageType.toAvoSubscriptionType(): Avo.USubscriptionType? = when (this) {
    PackageType.MONTHLY -> Avo.USubscriptionType.MONTHLY
    PackageType.ANNUAL -> Avo.USubscriptionType.YEARLY
    else -> null
}

/** The impression type as the impression events send it, for example "ingredient". */
val ImpressionType.trackingValue: String
    get() = name.lowercase()
