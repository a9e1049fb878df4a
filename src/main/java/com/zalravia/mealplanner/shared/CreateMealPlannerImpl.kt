/*
 * Builds meal-planner day entries and posts them through MealplannerService, returning the
 * service's Boolean result. createPlanner fills the whole Monday-to-Sunday week around a date with
 * recipes, while createMealPlan adds one recipe to one date on top of the entries the service
 * already holds for that date.
 */
package com.zalravia.mealplanner.shared

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.flatten
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.core.helper.WeekHelper
import io.realm.kotlin.ext.realmListOf
import java.time.LocalDate
import unnamed.CreateMealPlanner
import unnamed.DateUtils
import unnamed.LocaleHelper
import unnamed.MealPlannerOverviewHelper

class CreateMealPlannerImpl(
    private val weekHelper: WeekHelper,
    private val localeHelper: LocaleHelper,
    private val mealPlannerOverviewHelper: MealPlannerOverviewHelper,
    private val mealplannerService: MealplannerService,
) : CreateMealPlanner {

    override suspend fun createPlanner(recipesList: List<Recipe>, year: Int, monthOfYear: Int, dayOfMonth: Int, analytics: String
    ): Boolean {
        // The Monday is computed twice from the same year, month and day; the second result only
        // feeds DateUtils.sundayOf, which gives the end of the range.
        val current = mealPlannerOverviewHelper.addRecipes(weekHelper.buildMealPlannerDays(
            weekHelper.getMondayOfWeek(year, monthOfYear, dayOfMonth),
            DateUtils.sundayOf(weekHelper.getMondayOfWeek(year,monthOfYear,dayOfMonth)),
            localeHelper.getLocale(),
            analytics,
            ""
        ), recipesList)
        return mealplannerService.postMealPlannerEntries(current)
    }

    override suspend fun createMealPlan(recipe: Recipe, date: LocalDate): Boolean{
        val mealPlannerDay = MealPlannerDay(DateUtils.dayDate(date, localeHelper.getLocale()))
        mealPlannerDay.recipes = realmListOf(recipe)
        // Start and end are both the given date, so only that single day's existing entries are
        // fetched and posted back together with the new one.
        val currentDays = mealplannerService.getMealPlannerEntries(date, date).toMutableList()
        // Index 0 puts the new day ahead of the fetched entries, so it comes first in the list
        // passed to flatten.
        currentDays.add(0, mealPlannerDay)
        return mealplannerService.postMealPlannerEntries(currentDays.flatten())
    }
}
