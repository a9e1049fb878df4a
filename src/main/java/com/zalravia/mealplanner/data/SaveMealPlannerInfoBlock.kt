package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerRecipesResponse
import com.zalravia.network.webservice.recipes.data.toRealmObject
import unnamed.toRealmTipList

// Stores the info of a curated meal plan; does nothing without a date.
class SaveMealPlannerInfoBlock(
    private val label: String?,
    private val repository: MealPlannerRepositoryImpl,
    private val response: MealPlannerRecipesResponse
) {
    /**
     * The result is null when nothing is saved and Unit after a save, so callers can tell the two
     * apart.
     */
    suspend operator fun invoke(): Unit? {
        if (label == null) return null
        // The label is stored as the info's date.
        repository.mealPlannerDatabase.saveMealPlannerInfo(
            MealPlannerInfo(
                startDate = label,
                title = response.title,
                author = response.author?.toRealmObject(),
                kitchenTips = response.kitchenTips.toRealmTipList(),
                saveTimeTips = response.saveTimeTips.toRealmTipList(),
                wellBalancedTips = response.wellBalancedTips.toRealmTipList()
            )
        )
        return Unit
    }
}
