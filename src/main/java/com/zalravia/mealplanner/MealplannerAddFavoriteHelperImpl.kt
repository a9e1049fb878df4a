/*
 * Adds favorite recipes to the meal planner, either into one day or across the selected week, or
 * swaps one planner entry for a favorite. The replace and single-day paths take a snapshot of the
 * service's current week recipes and let the overview helper build the updated days. The week path
 * instead builds fresh days from the week helper's selected week. Every path saves the resulting
 * days through the service first and then records an analytics event with entry type "favorites".
 */
package com.zalravia.mealplanner

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.getPresetId
import io.realm.Realm
import unnamed.LocaleHelper
import unnamed.MealPlannerOverviewHelper
import unnamed.MealplannerAddFavoriteHelper
import unnamed.endOfWeek
import unnamed.toRecipeIds

class MealplannerAddFavoriteHelperImpl(
    private val mealplannerService: MealplannerService,
    private val mealPlannerOverviewHelper: MealPlannerOverviewHelper,
    private val weekHelper: WeekHelper,
    private val analytics: Analytics,
    private val localeHelper: LocaleHelper,
) : MealplannerAddFavoriteHelper {

    override suspend fun replaceMealPlannerEntry(
        date: String?,
        selectedRecipe: Recipe,
        replacedRecipe: Recipe?
    ) {
        // Without a date or a recipe to replace there is nothing to swap, so the call returns
        // without saving or tracking anything.
        if (date == null || replacedRecipe == null) return
        // toList takes one snapshot of the flow's current value, so the days built below and the
        // preset id sent to analytics come from the same list.
        val newWeekRecipes = mealplannerService.getRecipeWeekFlow().value.toList()
        val newDays = mealPlannerOverviewHelper.createReplaceDays(
            replacedRecipe = replacedRecipe,
            date = date,
            selectedRecipe = selectedRecipe,
            recipes = newWeekRecipes
        )
        // Saving comes before tracking, so if the save throws, no replace event is recorded.
        mealplannerService.saveMealPlannerDays(newDays)
        analytics.trackReplaceEntry(
            replacedRecipe = listOf(replacedRecipe),
            newRecipe = listOf(selectedRecipe),
            clickSource = "single",
            entryType = "favorites",
            presetId = newWeekRecipes.getPresetId()
        )

    }

    override suspend fun addFavorites(
        date: String?,
        selectedRecipe: List<String>,
        appSection: AppSection
    ) {
        // copyFromRealm detaches the results so they stay readable after use closes the Realm
        // instance. Ids with no matching recipe are simply absent from the list.
        val selectedRecipes: List<Recipe> =
            Realm.getDefaultInstance().use { realm ->
                realm.copyFromRealm(
                    realm.where(Recipe::class.java).`in`("id", selectedRecipe.toTypedArray())
                        .findAll()
                )
            }
        // With a date the favorites go into that day, otherwise they are spread over the shown week
        date?.let {
            addMealPlannerEntriesToDay(it, selectedRecipes, appSection)
        } ?: run {
            // addMealPlannerEntriesToDay returns Unit, never null, so this branch runs only when
            // date is null.
            addMealPlannerEntriesToWeek(selectedRecipes)
        }
    }


    /**
     * Adds the recipes to the given date within the current week snapshot, keeping that week's
     * other entries, and reports the section the user came from.
     */
    private suspend fun addMealPlannerEntriesToDay(
        date: String,
        selectedRecipe: List<Recipe>,
        appSection: AppSection
    ) {
        val newWeekRecipes = mealplannerService.getRecipeWeekFlow().value.toList()
        val newDays = mealPlannerOverviewHelper.createAddDays(
            date = date,
            recipeIds = selectedRecipe.toRecipeIds(),
            recipes = newWeekRecipes
        )
        mealplannerService.saveMealPlannerDays(newDays)
        analytics.trackAddEntries(
            recipes = selectedRecipe,
            appSection = appSection,
            entryType = "favorites"
        )
    }

    /**
     * Builds one empty day per date from the selected week's start through its endOfWeek, tagged
     * "favorites", then lets createWeekDays spread the recipe ids over them. Existing week recipes
     * are not read here. Analytics records only that a week was added, not which recipes.
     */
    private suspend fun addMealPlannerEntriesToWeek(
        selectedRecipe: List<Recipe>
    ) {
        val date1 = weekHelper.weekStartDate()
        val date2 = weekHelper.weekStartDate().endOfWeek()
        val mealPlannerDays = weekHelper.buildMealPlannerDays(
            startDate = date1,
            endDate = date2,
            locale = localeHelper.currentLocale(),
            creationType = "favorites"
        )
        val newDays = mealPlannerOverviewHelper.createWeekDays(
            eventDaysToUpdate = mealPlannerDays,
            recipeIds = selectedRecipe.toRecipeIds()
        )

        mealplannerService.saveMealPlannerDays(newDays)
        analytics.trackWeekAdded(entryType = "favorites")
    }
}
