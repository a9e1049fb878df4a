/*
 * Supplies the options shown for an empty meal-planner week: building and saving a surprise week,
 * the diet preference image, whether the surprise option is offered, and a planner sync.
 * createSurpriseMealPlan requests 7 recipes, builds the current week's day items for the locale
 * and type "surprise", fills them with recipes through the overview helper, then saves the result.
 * Surprise availability combines onboarding preferences with the current value of the subscription
 * state flow.
 */
package com.zalravia.mealplanner.options

import com.zalravia.core.data.model.Image
import com.zalravia.mealplanner.MealplannerService
import com.zalravia.mealplanner.WeekHelper
import com.zalravia.mealplanner.onboarding.OnboardingService
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealplannerSubscription
import kotlinx.coroutines.flow.StateFlow
import unnamed.Formatters
import unnamed.LocaleHelper
import unnamed.MealPlannerEmptyWeekProvider
import unnamed.MealPlannerOverviewHelper

class MealPlannerEmptyWeekProviderImpl constructor(
    private val mealplannerService: MealplannerService,
    private val webserviceMealplannerSubscription: WebserviceMealplannerSubscription,
    private val onboardingService: OnboardingService,
    private val weekHelper: WeekHelper,
    private val localeHelper: LocaleHelper,
    private val mealPlannerOverviewHelper: MealPlannerOverviewHelper
):MealPlannerEmptyWeekProvider{
    fun getSubscriptionStatus(): StateFlow<Boolean> {
        return webserviceMealplannerSubscription.subscribedFlow
    }

    override suspend fun createSurpriseMealPlan() : String {
        // get a set of random recipes (7)
        val randomRecipeAndTemplates = mealplannerService.getRecipes(7, forceRefresh = false)
        // This string is both the day-building type and the value returned to the caller.
        val type = "surprise"
        // prepare new meal planner (weeklong)
        val startOfWeek = weekHelper.weekStartDate2()
        val endOfWeek = Formatters.endOfWeek(weekHelper.weekStartDate2())
        val startOfWeekText = startOfWeek
        val items = weekHelper.buildMealPlannerDays(startOfWeekText,endOfWeek,localeHelper.getLocale(),type)
        // map recipes to mealplanner items
        val itemsWithRecipes = mealPlannerOverviewHelper.buildOverviewItems(items,randomRecipeAndTemplates)

        // Suspends until the save completes, so the caller gets the type only after the plan is
        // stored.
        mealplannerService.saveMealPlan(itemsWithRecipes)
        return type
    }

    override fun getPreferenceImage(): Image? {
        val dietPreference = onboardingService.findDietPreference()
        // Null when onboarding has no diet preference.
        return dietPreference?.image
    }

    override fun isSurpriseAvailable(): Boolean {
        // Reads the flow's value once, so the result is true only if food preferences exist and
        // the user is not subscribed at call time.
        return onboardingService.hasFoodPreferences() && !getSubscriptionStatus().value
    }

    override suspend fun refresh() {
        mealplannerService.syncMealPlanner()
    }

}
