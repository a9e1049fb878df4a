/*
 * Gives Gson the complete List<MealplannerRecipeResponse> type, which erasure would otherwise
 * hide, for parsing recipe arrays.
 */
package com.zalravia.network.webservice.mealplanner.main

import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.MealplannerRecipeResponse

class MealplannerRecipeListType : TypeToken<List<MealplannerRecipeResponse>>()
