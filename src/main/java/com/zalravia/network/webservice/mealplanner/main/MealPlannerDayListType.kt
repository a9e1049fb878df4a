/*
 * Subclassing Gson's TypeToken keeps the full List<MealPlannerDayResponse> type at runtime, so a
 * JSON array can be parsed into day responses.
 */
package com.zalravia.network.webservice.mealplanner.main

import com.google.gson.reflect.TypeToken
import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerDayResponse

class MealPlannerDayListType : TypeToken<List<MealPlannerDayResponse>>()
