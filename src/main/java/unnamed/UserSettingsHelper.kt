package unnamed

/**
 * The Realm Java UserSettings' meal-planner flag as the planner's MealplannerService reads it: whether the week
 * was synced with the server once (`mealPlannerOverride`, moved into the stored User; sign-in and sign-out clear
 * it). Its caller is MealplannerService.
 */
class UserSettingsHelper(private val userDatabase: UserDatabaseProvider) {
    fun isMealplannerSynced(): Boolean = userDatabase.get().mealPlannerOverride

    fun setMealplannerSynced(synced: Boolean) = userDatabase.setMealPlannerOverride(synced)
}
