/*
 * Gives Gson a runtime Type for MealPlannerOnboardingConfigurationResponse, used when parsing the
 * questionnaire configuration body.
 */
package com.zalravia.network.webservice.mealplanner.onboarding

import com.google.gson.reflect.TypeToken
import com.zalravia.network.webservice.mealplanner.onboarding.data.MealPlannerOnboardingConfigurationResponse

internal class MealPlannerOnboardingConfigurationTypeToken :
    TypeToken<MealPlannerOnboardingConfigurationResponse>()
