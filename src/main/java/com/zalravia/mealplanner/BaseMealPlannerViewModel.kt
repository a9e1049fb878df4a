/*
 * Backs the meal-planner and discovery screens: it edits a recipe selection held in a shared
 * MealPlannerSharedViewModel, then turns that selection into favorites, a saved recipe list or
 * meal-plan entries. Each action that changes the selection or finishes work sends a
 * MealPlannerEvent into one buffered channel, which screens read through eventFlow. Repository and
 * provider calls run in viewModelScope, some on the injected dispatcher. Navigation and tracking
 * calls pass straight through to their controllers.
 */
package com.zalravia.mealplanner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.data.model.discovery.DiscoveryListType
import com.zalravia.tracking.model.AppSectionName
import com.zalravia.tracking.model.AppSectionType
import java.time.LocalDate
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.ConfigProvider
import unnamed.DiscoveryProvider
import unnamed.MealPlannerEvent
import unnamed.MealPlannerRepository
import unnamed.MealPlannerSharedViewModel
import unnamed.RecipeRepository

open class BaseMealPlannerViewModel(
    private val selectedRecipesViewModel: MealPlannerSharedViewModel,
    private val navigationController: NavigationController,
    private val discoveryProvider: DiscoveryProvider,
    private val analytics: Analytics,
    private val mealPlannerRepository: MealPlannerRepository,
    private val recipeRepository: RecipeRepository,
    private val tracking: ConfigProvider,
    protected val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * With a buffered channel, send suspends only once the buffer is full, so events queue while
     * no collector is active; receiveAsFlow hands each event to just one collector.
     */
    private val events = Channel<MealPlannerEvent>(Channel.BUFFERED)
    val eventFlow: Flow<MealPlannerEvent> = events.receiveAsFlow()

    fun openSubscription(isDiscovery: Boolean = false) {
        // Only the discovery prompt is tracked; openRecipe calls this with the default false, so
        // locked recipes open the paywall untracked.
        if (isDiscovery) analytics.trackClickOnSubscriptionPrompt("DiscoveryScreen")
        navigationController.openPaywall()
    }

    fun recipeHasBeenSelected(recipe: Recipe) {
        selectedRecipesViewModel.add(recipe)
        // The event is sent after the shared list has already changed, so a collector that reads
        // getSelectedRecipes sees the new state.
        viewModelScope.launch { events.send(MealPlannerEvent.SelectedRecipesChanged) }
    }

    fun saveSelectedRecipes() {
        viewModelScope.launch {
            recipeRepository.setRecipes(getSelectedRecipes())
        }
    }

    fun getSelectedRecipes(): List<Recipe> {
        return selectedRecipesViewModel.recipes
    }

    fun selectRecipe() {
        // Passes whatever lastRecipe returns back through recipeHasBeenSelected, so it is added
        // again and the change event is sent.
        recipeHasBeenSelected(selectedRecipesViewModel.lastRecipe())
    }

    fun updateTrackingPositionProperties(
        appSectionName: String? = null,
        appSectionType: AppSectionType,
        indexX: Int,
        indexY: Int,
    ) {
        // Replaces the properties with a modified copy; a null appSectionName keeps the current
        // name while type and both indexes are always overwritten.
        tracking.setEssentialProperties(
            tracking.getEssentialProperties().copy(
                appSectionName = appSectionName ?: tracking.getEssentialProperties().appSectionName,
                appSectionType = appSectionType,
                appSectionIndexXValue = indexX,
                appSectionIndexYValue = indexY,
            ),
        )
    }

    fun addFavorites() {
        viewModelScope.launch(dispatcher) {
            // The list is read before clear below, and the event is sent only after both the save
            // and the clear have finished.
            val list = selectedRecipesViewModel.recipes
            discoveryProvider.saveFavorites(list)
            selectedRecipesViewModel.clear()
            events.send(MealPlannerEvent.FavoritesAdded)
        }
    }

    fun clearSelectedRecipes() {
        selectedRecipesViewModel.clear()
        viewModelScope.launch { events.send(MealPlannerEvent.SelectionCleared) }
    }

    private suspend fun addRecipeToMealPlan(recipe: Recipe, addToDate: LocalDate): Boolean {
        return mealPlannerRepository.addRecipe(
            recipe,
            addToDate,
        )
    }

    private suspend fun addRecipesToMealPlan(
        recipesList: List<Recipe>,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        analytics: String,
    ): Boolean {
        return mealPlannerRepository.addRecipes(
            recipesList,
            year,
            monthOfYear,
            dayOfMonth,
            analytics,
        )
    }

    fun createMealPlan(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewModelScope.launch(dispatcher) {
            // MealPlanStarted goes out before any repository work; MealPlanCreated goes out only
            // after the selection is cleared, and an exception from the repository ends the
            // coroutine before either of those later steps.
            events.send(MealPlannerEvent.MealPlanStarted(0))

            analytics.trackAddRecipeToMealplan(selectedRecipesViewModel.recipes, AppSection.MEALPLAN, "discovery")

            // Only a single recipe gets the per-date call; an empty or multi-recipe selection goes
            // to addRecipes.
            if (selectedRecipesViewModel.recipes.size == 1) {
                // monthOfYear is zero-based
                addRecipeToMealPlan(
                    recipe = selectedRecipesViewModel.recipes[0],
                    addToDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth),
                )
            } else {
                // Here monthOfYear is passed on unchanged, still zero-based, whereas the
                // single-recipe branch converts it first: monthOfYear 0 becomes month 1 in
                // LocalDate.of, which throws for an impossible day such as 31 in month 1
                // (February).
                addRecipesToMealPlan(
                    recipesList = selectedRecipesViewModel.recipes,
                    year = year,
                    monthOfYear = monthOfYear,
                    dayOfMonth = dayOfMonth,
                    analytics = "",
                )
            }
            selectedRecipesViewModel.clear()
            events.send(MealPlannerEvent.MealPlanCreated)
        }
    }

    fun removeSelectedRecipe(position: Int) {
        // The recipe is kept before removal so restoreDeletedRecipe can add it back; an index
        // outside the list throws here, before anything is removed.
        lastRemovedRecipe = selectedRecipesViewModel.recipes[position]
        selectedRecipesViewModel.removeAt(position)
        viewModelScope.launch {
            events.send(MealPlannerEvent.SelectedRecipesChanged)
        }
    }

    fun resolveThemeTitle(themeId: String?, themeTitle: String?): String {
        // Starts from the caller's title; only LATEST, RECOMMENDED and NO_MORE_BTN replace it, and
        // the other list types leave it as it is.
        var appSectionName = themeTitle
        themeId?.let {
            // Matching ignores case, so "latest" resolves; an id that matches no constant keeps
            // the caller's themeTitle.
            when (DiscoveryListType.fromId(it) ?: return@let) {
                DiscoveryListType.AUTOMATED -> {}
                DiscoveryListType.CURATED -> {}
                DiscoveryListType.FREE -> {}
                DiscoveryListType.TOP -> {}
                DiscoveryListType.LATEST -> appSectionName = AppSectionName.LATEST.value
                DiscoveryListType.RECOMMENDED -> appSectionName =
                    AppSectionName.RECOMMENDED.value
                DiscoveryListType.NO_MORE_BTN -> appSectionName =
                    AppSectionName.RECENTLY_VIEWED.value
            }
        }
        // Falls back to N_A when no title came in and the id did not replace it, e.g. both
        // arguments null.
        return appSectionName ?: AppSectionName.N_A.value
    }

    fun openRecipe(
        id: String,
        isLocked: Boolean = false,
        themeId: String? = null,
        themeName: String? = null,
    ) {
        if (isLocked) {
            openSubscription()
        } else {
            navigationController.openRecipeDetails(
                id,
                AppSection.DISCOVERY,
            )
        }
    }

    /**
     * Picks [recipe] for the plan, or drops it when it is picked already (the lists' select
     * button). DiscoverBaseFragment calls it.
     */
    fun toggleRecipeSelection(recipe: Recipe) {
        // Matches by id, not by object equality, so a different Recipe instance with the same id
        // still toggles the selected one off.
        val position = selectedRecipesViewModel.recipes.indexOfFirst { it.id == recipe.id }
        if (position >= 0) removeSelectedRecipe(position) else recipeHasBeenSelected(recipe)
    }

    /**
     * Holds one recipe only; each removal overwrites it, so undo can bring back just the most
     * recent one.
     */
    private var lastRemovedRecipe: Recipe? = null

    /** Picks again the recipe last swiped out of the selection (the undo bar). */
    fun restoreDeletedRecipe() {
        lastRemovedRecipe?.let { recipeHasBeenSelected(it) }
        // Cleared after restoring so a second undo adds nothing.
        lastRemovedRecipe = null
    }
}
