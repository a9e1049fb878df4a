package unnamed

import com.zalravia.core.data.model.FoodPreference

/**
 * The food preferences that stand for a user who chose none: the free omnivore diet (the tag
 * `isFreeFoodPreference` and `hasDefaultFoodPreferences` treat as the default).
 */
fun UserDatabaseProvider.getDefaultFoodPreferences(): List<FoodPreference> =
    listOf(FoodPreference().apply {
        tag = "rt:omnivore"
        type = FoodPreference.TYPE_DIETS
    })
