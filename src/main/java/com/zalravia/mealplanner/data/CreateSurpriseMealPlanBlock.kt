package com.zalravia.mealplanner.data

import java.time.LocalDate
import unnamed.addSixDays

// Fetches recipes for the rest of the week, fills the week with them and returns
// "curated" or "surprise" depending on the response.
class CreateSurpriseMealPlanBlock(
    private val date: LocalDate?,
    private val repository: MealPlannerRepositoryImpl,
    private val mealPlanType: String,
    private val selectFromCurrent: Boolean
) {
    suspend operator fun invoke(): String {
        // DayOfWeek values run from Monday=1 to Sunday=7. For a Wednesday date, the offset is 3
        // and 4 recipes are requested. If the selected date is a Monday, the offset is 2 and 5 are
        // requested. A Sunday or null date gives 0, so 7 are requested.
        val previousSelectedDate = when {
            date == null -> 0
            repository.weekHelper.selectedDate.dayOfWeek.value == 1 -> date.dayOfWeek.value - 1
            date.dayOfWeek.value == 7 -> 0
            else -> date.dayOfWeek.value
        }
        val mealPlannerRecipesResponse =
            repository.webservice.buildNewRecipe(7 - previousSelectedDate, false, mealPlanType)
        val analyticsType = if (mealPlannerRecipesResponse?.curated == true) "curated" else "surprise"

        // This tracking runs whatever the response holds, even when it is null.
        repository.trackFirstMealPlanOf()

        // A null date falls back to the selected date even when selectFromCurrent is set.
        val startDate = if (selectFromCurrent) (date
            ?: repository.weekHelper.selectedDate) else repository.weekHelper.selectedDate
        val generatedMealPlannerDays = repository.weekHelper.createMealPlannerDays(
            start = startDate,
            end = addSixDays(startDate),
            language = repository.settings.language(),
            analyticsType = analyticsType,
        )
        // A null response or a missing recipe list leaves an empty list, so the days are still
        // generated and saved.
        val recipes = mealPlannerRecipesResponse?.recipes?.let(repository::convertRecipeResponses)
            ?: emptyList()

        // The same offset that sized the request decides the first day that receives a recipe.
        val upcomingMealPlannerDays = repository.populateMealPlannerDays(
            mealPlannerDays = generatedMealPlannerDays,
            replacementRecipes = recipes,
            firstAddDay = previousSelectedDate,
            retryMillis = 250L
        )

        repository.saveMealPlannerDays(upcomingMealPlannerDays, mealPlanType)

        // Only curated plans store info. It is keyed on the first generated day's date, and
        // nothing is stored if that is null.
        if (mealPlannerRecipesResponse?.curated == true) {
            repository.saveMealPlannerInfoOf(
                mealPlannerRecipesResponse,
                generatedMealPlannerDays.firstOrNull()?.date
            )
        }

        return analyticsType
    }
}
