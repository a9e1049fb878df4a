package unnamed

import com.zalravia.mealplanner.fridgefinds.FridgeLayoutManager

/** One list of fridge finds rows with the layout it is shown in. */
data class IngredientsGroup(val layoutManager: FridgeLayoutManager, val items: List<FridgeFindsItem>)
