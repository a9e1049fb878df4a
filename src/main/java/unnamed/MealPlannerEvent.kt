package unnamed

/**
 * What the planner's discovery view models (BaseMealPlannerViewModel) report to their screens:
 * the selection changed or was cleared, the picked recipes became favorites, a plan is being
 * made from them and is made.
 */
sealed class MealPlannerEvent {
    data object SelectedRecipesChanged : MealPlannerEvent()

    data object SelectionCleared : MealPlannerEvent()

    data object FavoritesAdded : MealPlannerEvent()

    data class MealPlanStarted(val code: Int) : MealPlannerEvent()

    data object MealPlanCreated : MealPlannerEvent()

    /** A picked recipe was swapped (the planner search refreshes its ids on it). */
    data object onRecipeSwapped : MealPlannerEvent()
}
