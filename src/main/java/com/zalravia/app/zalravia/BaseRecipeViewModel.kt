/*
 * Holds the shared state and actions for a recipe detail screen: it loads one recipe, handles
 * favoriting, sharing, notes, chat and rating, and reports results to the UI as FragmentEvent
 * values on events. getRecipe must run first, because most methods read the lateinit recipe and
 * would throw before it is set. Repository work runs in viewModelScope coroutines, which emit
 * through setValueInMainScope, while synchronous handlers call setValue directly. Favoriting runs
 * from onClickFavorite or a dialog into addFavorite or deleteFavorite, and both end in
 * updateFavoriteChange, which picks the follow-up dialogs.
 */
package com.zalravia.app.zalravia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.zalravia.ai.chat.ChatController
import com.zalravia.app.zalravia.fragments.FragmentEvent
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.extension.setValueInMainScope
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.AnalyticsTracker
import unnamed.ChatRepository
import unnamed.FavoriteRecipeRepository
import unnamed.MutableEventFlow
import unnamed.RecipeRepository
import unnamed.toRecipeProperties

abstract class BaseRecipeViewModel(
    val appSection: AppSection,
    private val aiRepository: ChatRepository,
    private val analytics: Analytics,
    private val chatController: ChatController,
    private val favoriteRepository: FavoriteRecipeRepository,
    private val navigationController: NavigationController,
    val recipeRepository: RecipeRepository,
    private val tracking: AnalyticsTracker,
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Reading this before getRecipe throws UninitializedPropertyAccessException; isRecipeLoaded is
     * the guard.
     */
    lateinit var recipe: Recipe

    /**
     * Stays null until markAsCooked sets it to true, and nothing here sets it back.
     */
    var cooked: Boolean? = null
        private set
    var origin: String? = null
    var startedFromDeeplink: Boolean = false
        private set

    private val mutableEvents = MutableEventFlow<FragmentEvent>()
    val events: LiveData<FragmentEvent> = mutableEvents

    val isLoggedIn: Boolean
        get() = userRepository.isLoggedIn()

    /**
     * Reads the repository's cached copy by id rather than the recipe field, so it is false when
     * that id is not cached.
     */
    val isRecipeFavorite: Boolean
        get() = recipeRepository.getRecipe(recipe.id)?.isFavorite == true

    fun isRecipeLoaded(): Boolean {
        return this::recipe.isInitialized
    }

    fun getRecipe(recipeId: String, startedFromDeeplink: Boolean) {
        // Sets recipe at once from the cache, or to an empty Recipe that carries only the id, so
        // the screen can render before the network refresh ends.
        recipe = recipeRepository.getRecipe(recipeId) ?: Recipe().apply { this.id = recipeId }
        this.startedFromDeeplink = startedFromDeeplink
        mutableEvents.setValue(FragmentEvent.RecipeFetched)

        // After the refresh the cache is read again; if it still has no entry, the placeholder
        // stays and no second RecipeFetched is sent.
        viewModelScope.launch {
            recipeRepository.fetchRecipe(recipeId, true)
            recipeRepository.getRecipe(recipeId)?.let {
                recipe = it
                mutableEvents.setValueInMainScope(FragmentEvent.RecipeFetched)
            }
        }
    }

    fun markAsCooked() {
        cooked = true
        viewModelScope.launch {
            favoriteRepository.toggleFavorite(recipe, appSection)
        }
    }

    fun openRecipeList() {
        mutableEvents.setValue(FragmentEvent.ShowAddToCollectionDialog(arrayOf(recipe.id)))
        // Sending Default right after the dialog event leaves Default as the latest value held by
        // events.
        mutableEvents.setValue(FragmentEvent.Default)
    }

    fun dismissDialog() {
        mutableEvents.setValue(FragmentEvent.ShowEditNoteDialog)
        mutableEvents.setValue(FragmentEvent.Default)
    }

    open fun onClickFavorite() {
        viewModelScope.launch {
            // Branches are checked in order: an existing favorite asks to delete even when the
            // limit is reached, and only a new recipe under the limit is added.
            when {
                isRecipeFavorite -> mutableEvents.setValueInMainScope(FragmentEvent.ShowDeleteFavoriteDialog)
                favoriteRepository.isFavoritesLimitReached() -> {
                    mutableEvents.setValueInMainScope(FragmentEvent.ShowFavoritesReachedDialog)
                }
                else -> {
                    val fromMealPlanner = appSection == AppSection.MEALPLAN
                    addFavorite(fromMealPlanner)
                }
            }
        }
    }

    fun onClickShare() {
        viewModelScope.launch {
            // The share count is raised before the dialog is shown, and the share is tracked only
            // after the dialog event is sent.
            userRepository.increaseShareCount(1)
            mutableEvents.setValueInMainScope(
                FragmentEvent.ShowShareDialog(
                    recipe.title,
                    recipe.uid,
                    recipe.getLastStepImage(),
                    "mobile.cookapp.example" + recipe.sharingDesktopUrl
                )
            )
            analytics.trackShare(appSection)
        }
    }

    fun saveNote(text: String) {
        mutableEvents.setValue(FragmentEvent.UpdateNote(text))
    }

    fun startChat() {
        chatController.openChat(NavigationController.ChatContext.RECIPE, recipe.id)
    }

    fun navigateBack() {
        navigationController.navigateBack()
    }

    fun isAiAssistantAvailable(): Boolean {
        return aiRepository.isNudgeEnabled()
    }

    fun isAiAssistantActive(): Boolean {
        return aiRepository.hasNudgeBeenSeen()
    }

    fun isChatEnabled(): Boolean = runBlocking {
        userRepository.getUser().isAiAssistantForRecipeScreensEnabled
    }

    fun trackChatClicked(hasBadge: Boolean = false, isNudge: Boolean = false) {
        chatController.trackChatClicked(hasBadge, isNudge, recipe.id)
    }

    fun enableAiAssistant() {
        aiRepository.setNudgeVisible(true)
    }

    fun resetAiAssistant() {
        aiRepository.resetNudge()
    }

    fun updateRateDialogShown(showCount: Int) {
        viewModelScope.launch {
            userRepository.updateRateDialogShown(showCount)
        }
    }

    fun trackDismissRecipeRating(origin: String) {
        analytics.trackDismissRecipeRating(origin, recipe.gdocs, recipe.title)
    }

    fun trackRating(rating: Boolean?) {
        analytics.trackOpenRecipeRating(rating, recipe.gdocs, recipe.title)
    }

    fun trackRecipeRating(origin: String, rating: Boolean) {
        analytics.trackRateRecipe(origin, rating, recipe.gdocs, recipe.title, recipe.activeTags)
    }

    fun trackCookingProgress(currentStep: Int) {
        val now = System.currentTimeMillis()
        // For example, with detailsStartTime 1000 and now 6000, the recipe has been viewed for
        // 5000 ms.
        val completionTime = (now - analytics.detailsStartTime).milliseconds.inWholeMilliseconds
        // A stepsStartTime of 0 means step timing never began, so the step duration is reported as
        // 0.
        val preparationTime = if (analytics.stepsStartTime != 0L) {
            (System.currentTimeMillis() - analytics.stepsStartTime).milliseconds.inWholeMilliseconds
        } else 0L
        // Skipped when no recipe is loaded; with 5 steps, a currentStep of 5 or more counts as
        // having viewed all steps.
        if (isRecipeLoaded()) {
            tracking.trackRecipeStepViewed(
                isViewedAllSteps = currentStep >= recipe.steps.size,
                maxStep = currentStep,
                recipeProperties = recipe.toRecipeProperties(),
                recipeTotalViewDuration = completionTime,
                stepViewDuration = preparationTime
            )
        }
    }

    /**
     * Runs inside the caller's coroutine, so the favorite is stored before the user update and the
     * feedback events.
     */
    suspend fun addFavorite(fromMealPlanner: Boolean) {
        favoriteRepository.addFavorite(recipe, fromMealPlanner)
        userRepository.onFavoriteAdded()
        updateFavoriteChange(true)
    }

    fun deleteFavorite() {
        viewModelScope.launch {
            favoriteRepository.removeRecipe(recipe, appSection)
            updateFavoriteChange(false)
        }
    }

    suspend fun updateFavoriteChange(isRecipeFavorite: Boolean) {
        // true when no label of type 1 exists
        val isScanRecipe = recipeRepository.getRecipeLabels().none { it.type == 1 }
        val user = userRepository.getUser()
        val favoriteSlots = user.favSpace
        val inFavorites = favoriteRepository.getFavoriteCount()
        mutableEvents.setValueInMainScope(FragmentEvent.ShowFavoritesFeedbackDialog(isRecipeFavorite, favoriteSlots, inFavorites))
        mutableEvents.setValueInMainScope(FragmentEvent.UpdateFavoriteIconAndBadge(isRecipeFavorite, isScanRecipe))

        // The almost-reached dialog and the rate dialog are exclusive; the first is sent after a
        // one-second delay, which follows the two feedback events.
        if (favoriteRepository.isFavoritesSyncNeeded()) {
            delay(1000)
            mutableEvents.setValueInMainScope(FragmentEvent.ShowFavoritesAlmostReachedDialog(startedFromDeeplink, user.favSpace))
        } else if (user.shouldShowRateDialog()) {
            mutableEvents.setValueInMainScope(FragmentEvent.ShowRateAppDialog)
        }
    }
}
