package unnamed

import com.zalravia.core.data.model.Recipe

/** What the recipe detail's list tells its screen: the ingredient selection, the author, the cart and the action buttons. */
interface CartListener {
    fun onIngredientSelectionChanged()
    fun onAuthorClick(recipeId: String)
    fun onCartClick()
    fun onShareClick(recipe: Recipe)
    fun onListClick()
    fun onCookedClick()
    fun onRateClick()
}
