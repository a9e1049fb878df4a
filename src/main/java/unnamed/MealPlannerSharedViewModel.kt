package unnamed

import androidx.lifecycle.ViewModel
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Recipe

/**
 * The recipes picked for the meal plan while the user moves between the planner's discovery
 * screens (tab, "more" lists, search): one selection, shared by their view models (the screens
 * take it from the activity, MealPlannerSharedViewModelDefinition builds it). They read
 * the selection as `recipes`, `selectedRecipes()` and `getSelectedRecipes()`.
 */
class MealPlannerSharedViewModel(private val analytics: Analytics) : ViewModel() {

    private val selection = mutableListOf<Recipe>()

    /** The selected recipes, oldest first. */
    val recipes: List<Recipe> get() = selection.toList()

    fun selectedRecipes(): List<Recipe> = recipes

    fun getSelectedRecipes(): List<Recipe> = recipes

    fun add(recipe: Recipe) {
        selection.add(recipe)
    }

    /** The most recently selected recipe; throws when nothing is selected. */
    fun lastRecipe(): Recipe = selection.last()

    fun removeAt(position: Int) {
        selection.removeAt(position)
    }

    fun clear() {
        selection.clear()
    }
}
