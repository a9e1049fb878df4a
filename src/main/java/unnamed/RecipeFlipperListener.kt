package unnamed

import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.Recipe

/**
 * The flipper page's side of its list (RecipeFlipperAdapter): taps on a recipe (with its
 * one-based position among the real items), on its chat button, on a campaign and on the empty
 * page's retry button. FlipperFragment implements it.
 */
interface RecipeFlipperListener {
    fun onRecipeClick(recipe: Recipe, position: Int)

    fun onRecipeChatClick(recipeId: String)

    fun onCampaignClick(campaign: Campaign)

    fun onRetryClick()
}

/** The name FlipperFragment implements the listener under. */
typealias FlipperListener = RecipeFlipperListener
