package unnamed

import com.zalravia.core.data.model.FoodPreference

/**
 * Checks on food preferences before they are stored (its caller is RealmUserRepository).
 */
object FoodPreferenceChecks {

    /**
     * A preference without a tag matches nothing the recipes, the meal planner or the server know,
     * so it is not stored.
     */
    fun isExcluded(preference: FoodPreference): Boolean = preference.tag.isBlank()
}
