package unnamed

import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe

/**
 * The shopping lists (carts) of the user, stored locally and synced with the backend. Written from
 * its callers (the favorites and shopping list view models, which also name it MealPlanRepository);
 * the implementation is ShoppingListRepositoryImpl.
 */
interface ShoppingListRepository {
    /** The lists not marked deleted, the latest updated first. */
    suspend fun getCarts(): List<Cart>

    /** Whether lists are stored locally. */
    suspend fun hasShoppingLists(): Boolean

    /** Whether the signed-in user has lists on the backend. */
    suspend fun hasUserShoppingLists(): Boolean

    /**
     * Adds each recipe's ingredients for its portion count to [cart]; with [ingredientFilter] only
     * those ingredient ids. Returns the ingredients added.
     */
    suspend fun addIngredients(
        cart: Cart?,
        recipesWithServings: List<Pair<Recipe, Int>>,
        ingredientFilter: List<String>?
    ): List<Ingredient>

    /** Creates a list and returns its id. */
    suspend fun createList(name: String, color: String): String

    suspend fun getCart(id: String): Cart?

    /** The list with this id; null when there is none. */
    suspend fun getShoppingList(id: String?): Cart?

    /** Creates a shared list and returns its id. */
    suspend fun createShoppingList(name: String, background: String): String

    suspend fun updateShoppingList(id: String, title: String, background: String)

    suspend fun deleteShoppingList(id: String)

    /** Flags the list deleted locally, before the backend has removed it. */
    suspend fun markAsDeleted(id: String)

    /** Removes a user from a shared list; [byOwner] when the owner removes someone else. */
    suspend fun removeUser(shoppingListId: String, userId: String, byOwner: Boolean)

    /** A token others join the list with; null when the backend gave none. */
    suspend fun createInviteToken(id: String): String?
}
