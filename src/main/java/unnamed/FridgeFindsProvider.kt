package unnamed

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.MealplannerRecipeResponse
import com.zalravia.core.data.model.Recipe

/**
 * The planner's fridge finds data by the older provider path (FridgeFindsProviderImpl): ingredients,
 * the last searched ones in the Realm Java store, recipes by ids or ingredients.
 */
interface FridgeFindsProvider {
    suspend fun getAllIngredients(): List<Ingredient>

    suspend fun clearFromRealmAllSearchedIngredients(): Boolean

    suspend fun getLastSearchedIngredients(): List<Ingredient>

    suspend fun getIngredientsByText(text: String?): List<Ingredient>

    suspend fun getRecipes(ids: List<String>): List<Recipe>

    suspend fun getMealplannerRecipes(ingredientsId: List<String>): List<MealplannerRecipeResponse>

    suspend fun setLastSearchIngredient(id: String): Boolean
}

/** The backend calls FridgeFindsProviderImpl makes. */
interface FridgeFindsApi {
    suspend fun getIngredients(): List<Ingredient>

    suspend fun getRecipes(ids: List<String>, hasIngredients: Boolean): List<Recipe>

    suspend fun getMealplannerRecipes(ingredientIds: List<String>): List<MealplannerRecipeResponse>
}
