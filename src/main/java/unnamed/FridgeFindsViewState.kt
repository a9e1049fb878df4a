package unnamed

import com.zalravia.mealplanner.fridgefinds.FridgeLayoutManager
import com.zalravia.mealplanner.fridgefinds.adapter.FridgeItem

/**
 * What the planner's fridge finds screen shows: the list (section) and the recipes picked for the
 * plan (null when none). Used by the planner's FridgeFindsViewModel, its view
 * state mapper and fragment.
 */
data class FridgeFindsViewState(
    val section: FridgeItemsSection? = null,
    val selectedRecipes: List<FridgeItem.RecipeItem>? = null,
)

/** The list's rows and the layout they are shown in. */
data class FridgeItemsSection(val layout: FridgeLayoutManager, val items: List<FridgeItem>)

/** The planner's fridge finds one-off events: favorites added, a recipe added without a subscription. */
sealed class FridgeFindsEvent {
    object OpenFavorites : FridgeFindsEvent()

    object OpenSubscription : FridgeFindsEvent()
}
