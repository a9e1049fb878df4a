package com.zalravia.mealplanner.overview

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import java.time.LocalDate
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.mealplanner.overview.weekswitcher.MealPlannerWeekSwitcherViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.zalravia.core.data.model.Cart
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import unnamed.MutableEventFlow
import unnamed.addSixDays
import unnamed.AnalyticsTracker
import unnamed.LocaleManager
import unnamed.MealPlannerOps
import unnamed.MealPlannerRepository
import unnamed.RecipeRepository
import unnamed.ShoppingListRepository
import unnamed.SubscriptionRepository

/**
 * The shared view model of the week overviews (compact list and large cards): the planned days of
 * the selected week, as the meal planner repository holds them, and the overview's one-off events.
 * Used by the two overview view models, the loading coroutines and
 * MealPlannerWeekOverviewBaseFragment.
 */
open class MealPlannerOverviewBaseViewModel(
    protected val sharedViewModel: MealPlannerWeekSwitcherViewModel,
    protected val mealPlannerOverviewHelper: MealPlannerOps,
    private val mealPlannerRepository: MealPlannerRepository,
    protected val analytics: Analytics,
    protected val localeHelper: LocaleManager,
    protected val weekHelper: WeekHelper,
    protected val navigationController: NavigationController,
    protected val preferences: SharedPreferences,
    protected val recipeRepository: RecipeRepository,
    protected val shoppingListRepository: ShoppingListRepository,
    protected val subscriptionRepository: SubscriptionRepository,
    protected val tracking: AnalyticsTracker,
) : ViewModel() {

    /** The planned days of the selected week, as the repository publishes them. */
    val mealPlanDays = MutableLiveData<List<MealPlannerDay>>()

    internal val eventChannel = Channel<OverviewAction>(Channel.BUFFERED)

    /** The overview's one-off events; each is delivered to one collector. */
    val events: Flow<OverviewAction> = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            mealPlannerRepository.mealPlanDays().collect { mealPlanDays.postValue(it) }
        }
    }

    /** Reloads the selected week from the backend, with the loading indicator shown meanwhile. */
    fun refreshWeek() {
        viewModelScope.launch {
            showDaysLoading()
            try {
                mealPlannerRepository.refreshWeek()
            } finally {
                hideDaysLoading()
            }
        }
    }

    /** Stores the days as they are now (their order and recipes) and sends them to the backend. */
    fun postMealPlannerEntries(entries: List<MealPlannerDay>) {
        viewModelScope.launch {
            mealPlannerRepository.saveRecipes(entries)
        }
    }

    /** Asks the screen to confirm removing [recipe] from the plan (the recipe sheet's delete). */
    fun requestRecipeDeletion(recipe: Recipe?) {
        eventChannel.trySend(OverviewAction.RecipeDeleteDialog(recipe))
    }

    /** Takes [recipe] off the day it is planned on, stored and sent to the backend. */
    fun deleteRecipe(recipe: Recipe) {
        viewModelScope.launch {
            val days = mealPlannerRepository.mealPlanDays().value
            val dayIndex = days.indexOfFirst { day -> day.recipes.any { it.id == recipe.id } }
            if (dayIndex < 0) return@launch
            val entryIndex = days[dayIndex].recipes.indexOfFirst { it.id == recipe.id }
            val changed = mealPlannerRepository.removeRecipe(dayIndex, entryIndex, days)
            mealPlannerRepository.saveRecipes(listOf(changed[dayIndex]))
        }
    }

    /** Asks the screen to confirm clearing the week (the week sheet's delete). */
    fun requestWeekDeletion() {
        eventChannel.trySend(OverviewAction.WeekDeleteDialog)
    }

    /** Clears every day of the selected week. */
    fun deleteWeek() {
        viewModelScope.launch {
            mealPlannerRepository.deleteWeek()
        }
    }

    /**
     * Copies the week onto the week [option] weeks later and tells the screen once it is stored.
     * A read-only (template) week is the template's plan and is copied the same way.
     */
    fun duplicateWeek(option: Int, isReadOnly: Boolean) {
        viewModelScope.launch {
            mealPlannerRepository.duplicateWeek(option)
            eventChannel.send(OverviewAction.WeekDuplicated)
        }
    }

    /** Moves [recipe] to the picked day (month one-based, as the date picker's callback passes it). */
    fun moveRecipeToDate(recipe: Recipe, year: Int, month: Int, day: Int) {
        viewModelScope.launch {
            mealPlannerRepository.moveRecipe(recipe, LocalDate.of(year, month, day))
        }
    }

    /** Whether the shopping-list button is on screen (the screen reports it as the user scrolls). */
    val visible = MutableLiveData(false)

    fun setVisible(isVisible: Boolean) {
        if (visible.value != isVisible) visible.value = isVisible
    }

    /** Whether the week holds a curated plan's days (as the compact rows read them). */
    fun hasCuratedDays(): Boolean = mealPlanDays.value.orEmpty().any { it.creationType == "curated" }

    /** The index of today among the week's days; 0 when today is not in the selected week. */
    fun getCurrentDayIndex(): Int =
        mealPlanDays.value.orEmpty().indexOfFirst { it.date == LocalDate.now().toString() }.coerceAtLeast(0)

    // MealPlannerWeekOverviewBaseFragment and the compact/large overviews call
    // these members; the work goes through the meal planner and shopping list repositories.

    private var templateId: String? = null

    /** The shared plan's id in the template flow (the fragments' argument), else null. */
    fun getTemplateId(): String? = templateId

    /**
     * Loads the days the overview shows: the shared plan's days for a template id, else the
     * selected week as the repository holds it.
     */
    fun getMealPlannerDay(templateId: String?) {
        this.templateId = templateId?.takeIf { it.isNotEmpty() }
        val id = this.templateId ?: return
        viewModelScope.launch {
            showDaysLoading()
            try {
                val days = mealPlannerRepository.getTemplateDays(id)
                if (days.isEmpty()) eventChannel.send(OverviewAction.LoadingFailed) else mealPlanDays.postValue(days)
            } finally {
                hideDaysLoading()
            }
        }
    }

    /** The recipe ids of the week, anew after each change. */
    val recipeIds = mealPlannerRepository.mealPlanDays().map { days -> days.flatMap { day -> day.recipes.map { it.id } } }

    /** The user's entitlements; the large overview locks and unlocks on each change. */
    val subscriptionIds: StateFlow<List<String>> = subscriptionRepository.observeEntitlements()

    val isPremium: Boolean
        get() = subscriptionRepository.hasMealplanner()

    /** Other weeks than the current one are for meal planner subscribers. */
    fun isWeekSwitchAllowed(): Boolean = subscriptionRepository.hasMealplanner()

    /** Planned recipes can be changed by subscribers, and not in a shared plan. */
    fun isEditable(): Boolean = subscriptionRepository.hasMealplanner() && !sharedViewModel.isTemplateFlow()

    /** The link of the shared plan, once the backend gave its id. */
    val shareLink = MutableEventFlow<String>()

    /** Stores the week as a shared plan (`POST /mealplantemplates`) and hands its id to the screen. */
    fun shareMealPlan() {
        viewModelScope.launch {
            val id = templateId ?: mealPlannerRepository.createTemplateId(mealPlanDays.value.orEmpty())
            if (id.isEmpty()) eventChannel.send(OverviewAction.ShareMealPlannerError) else shareLink.post(id)
        }
    }

    /** The user's shopping lists. */
    fun getCarts(): List<Cart> = runBlocking { shoppingListRepository.getCarts() }

    /** Adds the recipe's ingredients to [cart] and tells the screen how many were added. */
    fun addIngredientsToCart(recipeId: String, cart: Cart, isNewCart: Boolean) {
        viewModelScope.launch {
            val added = shoppingListRepository.addRecipesToCart(cart.firebaseId, listOf(recipeId), null)
            eventChannel.send(OverviewAction.CartFeedback(added.size))
        }
    }

    /** A new shopping list named [name] with the ingredients of every recipe of the week. */
    fun addToShopping(name: String) {
        viewModelScope.launch {
            val recipeIds = mealPlanDays.value.orEmpty().flatMap { day -> day.recipes.map { it.id } }
            if (recipeIds.isEmpty()) return@launch
            val cartId = shoppingListRepository.createShoppingList(name)
            val added = shoppingListRepository.addRecipesToCart(cartId, recipeIds, null)
            eventChannel.send(OverviewAction.CartFeedback(added.size))
        }
    }

    /** Asks the screen to pick a shopping list for the recipe (the recipe menu's "add to shopping list"). */
    fun selectRecipe(recipe: Recipe?) {
        recipe ?: return
        eventChannel.trySend(OverviewAction.ShowCartDialog(recipe.id))
    }

    /** Asks the screen for the new day of the recipe (the recipe menu's "change day"). */
    fun showRecipeInfo(recipe: Recipe?) {
        recipe ?: return
        val date = mealPlanDays.value.orEmpty().firstOrNull { day -> day.recipes.any { it.id == recipe.id } }?.date
        eventChannel.trySend(OverviewAction.ChangeDay(recipe, date?.let { LocalDate.parse(it) }))
    }

    /** Replaces the recipe with a surprise recipe for the user's diet. */
    fun removeRecipe(recipe: Recipe?) {
        viewModelScope.launch {
            mealPlannerRepository.surpriseRecipes(1).firstOrNull()?.let {
                mealPlannerRepository.replaceRecipe(it, recipe, "surprise")
            }
        }
    }

    /** Adds a surprise recipe to the day [date] (the day menu's "surprise me"). */
    fun changeDay(date: String) {
        viewModelScope.launch {
            mealPlannerRepository.surpriseRecipes(1).firstOrNull()?.let {
                mealPlannerRepository.addRecipe(it, LocalDate.parse(date))
            }
        }
    }

    /** Opens the favorites to pick a recipe for the day [date]. */
    fun openMealPlanScreen(date: String) {
        navigationController.openFavoriteMealplan(editable = true, s = date)
    }

    /** Opens the meal planner's start (the planning tab). */
    fun openMealPlanScreen() {
        navigationController.openPlanningTab()
    }

    /** Opens the favorites to pick a recipe that replaces [recipe]. */
    fun openReplaceRecipeScreen(recipe: Recipe?) {
        navigationController.openFavoriteMealplan(editable = true, recipe = recipe)
    }

    /** Opens the recipe's detail. */
    fun openRecipe(recipe: Recipe, position: Int) {
        navigationController.openRecipeDetails(recipe.id, com.zalravia.core.analytics.AppSection.MEALPLAN, position)
    }

    /** Asks the screen which of the next four weeks to copy the week to. */
    fun openCalendar() {
        val formatter = DateTimeFormatter.ofPattern("dd.MM.")
        val options = (1..4).associateWith { weeks ->
            val start = weekHelper.selectedDate.plusWeeks(weeks.toLong())
            start.format(formatter) + " - " + start.addSixDays().format(formatter)
        }
        eventChannel.trySend(OverviewAction.DuplicateWeekDialog(options))
    }

    /** Asks the screen to confirm clearing the week. */
    fun clearPlan() = requestWeekDeletion()

    /** Fills the week's empty days with recommendations (the week menu's "fill empty days"). */
    fun showGridView() {
        viewModelScope.launch {
            showDaysLoading()
            try {
                mealPlannerRepository.createPlanForMe()
            } finally {
                hideDaysLoading()
            }
        }
    }

    /** Replaces every recipe of the week with new recommendations (the week menu's "refill week"). */
    fun refreshMealPlan() {
        viewModelScope.launch {
            showDaysLoading()
            try {
                mealPlannerRepository.deleteWeek()
                mealPlannerRepository.createPlanForMe()
            } finally {
                hideDaysLoading()
            }
        }
    }

    /** After a week was copied, the copied week gets new recipes. */
    fun fillWithNewRecipes() = refreshMealPlan()

    fun showWeekSwitcher() = sharedViewModel.navigateToLargeView()

    fun showListView() = sharedViewModel.navigateToCompactView()

    private var synced = true

    init {
        viewModelScope.launch { mealPlannerRepository.observeSyncState().collect { synced = it } }
    }

    /** The compact overview's loading row: a retry row while the week could not be synced. */
    fun getLoadingState(): unnamed.LoadingAdapter.State =
        if (synced) unnamed.LoadingAdapter.State.NONE else unnamed.LoadingAdapter.State.FAILED

    /** The plan warning is shown once, before the first change to the plan. */
    fun shouldShowWarningDialog(): Boolean = !preferences.getBoolean(KEY_WARNING_SHOWN, false)

    fun markWarningDialogShown() {
        preferences.edit().putBoolean(KEY_WARNING_SHOWN, true).apply()
    }

    private companion object {
        const val KEY_WARNING_SHOWN = "meal_plan_warning_dialog_shown"
    }
}
