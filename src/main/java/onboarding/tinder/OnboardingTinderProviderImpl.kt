/*
 * Implements the onboarding provider on top of a local TinderDatabase, two web services and
 * analytics. Swipe selections are saved locally and later posted together by syncSelections.
 * Adding a favorite updates remote favorites, stores the recipe locally and logs the event.
 */
package onboarding.tinder

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.TinderRecipeSelection
import com.zalravia.core.data.model.TinderRecipeSelectionDto
import com.zalravia.core.webservice.WebserviceAccount
import unnamed.OnboardingTinderProvider
import unnamed.TinderDatabase
import unnamed.WebserviceRecipe

class OnboardingTinderProviderImpl(
    private val webserviceAccount: WebserviceAccount,
    private val webserviceRecipe: WebserviceRecipe,
    private val database: TinderDatabase,
    private val analytics: Analytics
) : OnboardingTinderProvider {

    override fun getTags() = database.getTags()

    override suspend fun syncSelections() {
        val selections = database.getSelections()
        // With no stored selections, the network call is skipped, so an empty list is never
        // posted.
        if (selections.isNotEmpty()) {
            webserviceAccount.postSelections(selections.map { TinderRecipeSelectionDto(it.recipeId, it.isLiked) })
        }
    }

    override fun saveSelection(recipeSelection: TinderRecipeSelection) {
        database.saveSelection(recipeSelection)
    }

    override fun trackRecipe(gdocs: String, title: String, rtype: String, activeTags: List<String>, liked: Boolean) {
        analytics.logTinderRecipe(gdocs, title, rtype, activeTags, liked)
    }

    override suspend fun addFavorite(tinderRecipe: Recipe) {
        // Only when the database reports tinder as active: a deleted recipe is removed from remote
        // favorites, and any other recipe is passed to setFavorite with false.
        if (database.isTinderActive()) {
            if (tinderRecipe.isDeleted) {
                analytics.logTinderDeleted()
                webserviceAccount.deleteFavorites(listOf(tinderRecipe.id), isSync = false)
            } else {
                webserviceAccount.setFavorite(tinderRecipe.id, false)
            }
        }

        // These steps run whatever the active check and deletion flag give, so even a deleted
        // recipe is saved and sent to updateFavorites with true.
        database.saveRecipe(tinderRecipe)
        webserviceRecipe.updateFavorites(
            listOf(tinderRecipe.id),
            true
        )

        analytics.logFavorite(
            origin = 0,
            rtype = tinderRecipe.rtype,
            recipeName = tinderRecipe.title,
            gdocs = tinderRecipe.gdocs
        )
    }
}
