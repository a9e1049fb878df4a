package unnamed

import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.flow.Flow

/**
 * The user's shopping lists as the screens use them: listed, created, filled with recipes'
 * ingredients, and joined through an invitation.
 */
interface ShoppingListRepository {
    /** The lists not marked deleted, the latest updated first. */
    suspend fun getCarts(): List<Cart>

    suspend fun getCart(id: String): Cart?

    /** Creates a list with this name and returns its id. */
    suspend fun createShoppingList(name: String): String

    suspend fun hasShoppingLists(): Boolean

    /** Adds the ingredients of the stored recipes with these ids, at the user's portion count. */
    suspend fun addRecipesToCart(cartId: String, recipeIds: List<String>, ingredientFilter: List<String>?): List<Ingredient>

    /**
     * Adds each recipe's ingredients (only the ids in ingredientFilter when it is given) and
     * returns the ingredients added.
     */
    suspend fun addIngredients(cart: Cart?, recipesWithServings: List<Pair<Recipe, Int>>, ingredientFilter: List<String>?): List<Ingredient>

    suspend fun updatePortions(cart: Cart?, recipeId: String, portionCount: Int)

    /** The id of the list the invitation opens, or null when the token is not accepted. */
    suspend fun resolveInviteToken(inviteToken: String): String?

    /** Fetches the ids of the lists the logged-in user owns or shares, stores them, and tells whether there are any. */
    suspend fun hasUserShoppingLists(): Boolean

    /** Creates a list with this name and background colour and returns its id. */
    suspend fun createShoppingList(name: String, background: String): String

    suspend fun updateShoppingList(id: String, title: String, background: String)

    /** Deletes the list on the server (logged-in users) and marks it deleted locally. */
    suspend fun deleteShoppingList(id: String)

    suspend fun markAsDeleted(id: String)

    /** Takes the user off the list on the server; the owner's removal also drops the user locally. */
    suspend fun removeUser(shoppingListId: String, userId: String, byOwner: Boolean)

    /** The token that invites others to the list, or null when the server gives none. */
    suspend fun createInviteToken(id: String): String?

    /** The lists the current user owns or shares, again after each change (the list screen). */
    fun observeShoppingLists(): Flow<List<Cart>>

    /** Stores the lists not stored yet (lists read from the realm are stored already). */
    suspend fun saveShoppingLists(shoppingLists: List<Cart>)

    /** Drops what the repository holds for a closed list screen; the lists live in the realm, so nothing is held. */
    suspend fun clearCache()

    /** Checks or unchecks the list's items of this ingredient (a custom item: of this amount only). Written for ShoppingListDetailViewModel. */
    suspend fun toggleItem(cart: Cart, ingredientId: String, isChecked: Boolean, isCustom: Boolean, amount: String)

    /** The retailer the list's prices and stores are shown for. */
    suspend fun updateRetailer(cart: Cart, retailerId: String)

    suspend fun deleteItems(cartId: String, items: List<CartItem>)

    /** Puts deleted items back on the list (the detail screen's undo). */
    suspend fun restoreItems(cartId: String, items: List<CartItem>)

    /** Adds an item of the user's own (recipe id "custom") and returns it. */
    suspend fun addCustomItem(cartId: String, ingredientId: String, title: String, quantity: String): CartItem

    /** Replaces the list's items with these (a shared list's items as they changed elsewhere). */
    suspend fun updateItems(cart: Cart, items: List<CartItem>)

    /** A custom item's new title and quantity. */
    suspend fun updateCustomItem(cart: Cart, ingredientId: String, title: String, quantity: String)

    /** Whether a section of the detail screen (its view type: 6 checked items, 13 popular ingredients) shows expanded. */
    suspend fun setSectionExpanded(cart: Cart, section: Int, expanded: Boolean)
}
