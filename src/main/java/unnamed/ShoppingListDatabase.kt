/*
 * Declares the local store of shopping lists (Cart) and their entries (CartItem): lookups, counts,
 * creation, per-item updates, marking as deleted and removal. observeShoppingListsForUser is the
 * one method that returns RealmResults, which ties its callers to the Realm query type. The rest
 * return plain lists, single records, values or nothing.
 */
package unnamed

import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import io.realm.kotlin.query.RealmResults

/**
 * The locally stored shopping lists (carts) and their items (implemented by
 * ShoppingListDatabaseImpl).
 */
interface ShoppingListDatabase {
    fun findCart(id: String): Cart?

    fun deleteAll()

    fun getCarts(isDeleted: Boolean, isOffline: Boolean): List<Cart>

    fun hasOfflineShoppingLists(): Boolean

    fun getActiveShoppingLists(): List<Cart>

    /**
     * The return type is RealmResults rather than List, unlike getCarts and
     * getActiveShoppingLists, so callers work with Realm's result type here.
     */
    fun observeShoppingListsForUser(id: String): RealmResults<Cart>

    fun createDefaultShoppingList()

    fun count(): Int

    /**
     * Returns a list of CartItem, so callers receive items back from the update rather than
     * relying only on the ones they passed in.
     */
    fun updateShoppingListItemChecked(items: List<CartItem>, isChecked: Boolean): List<CartItem>

    fun deleteIngredients(items: List<CartItem>)

    fun put(shoppingList: Cart, items: List<CartItem>)

    fun addItem(shoppingList: Cart, item: CartItem)

    fun createShoppingList(name: String, color: String): Cart

    fun updateShoppingListViewState(shoppingList: Cart, item: Int, expanded: Boolean)

    fun updateShoppingListItems(shoppingList: Cart, items: List<CartItem>)

    fun getShoppingListsWithItems(): List<Cart>

    fun updateCustomIngredient(item: CartItem, title: String, quantity: String): CartItem

    fun markAsDeleted(id: String)

    fun updatePortionCount(cart: Cart, recipeId: String, portionCount: Int)

    /**
     * Nullable, unlike the other list-returning methods, so callers must handle null apart from an
     * empty list.
     */
    fun getItemsByRecipe(shoppingListId: String, recipeId: String): List<CartItem>?

    fun updateOfflineShoppingList(id: String, cart: Cart, onCreateItemId: () -> String): Cart?

    fun updateSelectedRetailerId(shoppingList: Cart, id: String)

    fun putAll(ids: List<String>, userIds: List<String>)

    fun update(id: String, name: String, color: String)

    fun updateItem(shoppingList: Cart, item: CartItem)

    fun updateDate(shoppingList: Cart, ms: Long)

    fun deleteUser(shoppingListId: String, userId: String)
}
