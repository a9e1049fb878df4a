/*
 * Implements ShoppingListRepository over a local list store, the recipe cache, the user provider
 * and the shopping-list web service, and runs most work on the injected dispatcher, IO by default.
 * Lists and items are read and written locally. The server is called for creating and deleting
 * lists, invite tokens, user removal and the list fetch in hasUserShoppingLists. Item lookups
 * re-read the cart from the store by firebaseId instead of using the passed Cart's items. Adding,
 * deleting, restoring and custom-adding items stamp the list's date with the current time.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.webservice.RecipeWebservice
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import unnamed.NetworkResult
import unnamed.RecipeCache
import unnamed.ShoppingListDatabase
import unnamed.ShoppingListRepository
import unnamed.UserDatabaseProvider
import unnamed.WebserviceShoppingList
import com.zalravia.shoppinglist.detail.isCustom

/**
 * The shopping lists kept in the realm (ShoppingListDatabase), created on the server when the user
 * is logged in. The extension functions beside it in this package (fetchShoppingLists,
 * fetchRecipesFromCarts, ...) work on its members.
 */
class ShoppingListRepositoryImpl(
    val recipeDatabase: RecipeCache,
    val shoppingListDatabase: ShoppingListDatabase,
    val userDatabase: UserDatabaseProvider,
    val webserviceRecipe: RecipeWebservice,
    private val webserviceShoppingList: WebserviceShoppingList,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ShoppingListRepository {

    /** The lists the current user owns or shares. */
    suspend fun getShoppingListsByUser(): List<Cart> = withContext(dispatcher) {
        shoppingListDatabase.observeShoppingListsForUser(userDatabase.get().id)
    }

    override suspend fun getCarts(): List<Cart> = withContext(dispatcher) {
        shoppingListDatabase.getActiveShoppingLists()
    }

    override suspend fun getCart(id: String): Cart? = withContext(dispatcher) {
        shoppingListDatabase.findCart(id)
    }

    /**
     * Counts only the local active lists and makes no server call, unlike hasUserShoppingLists.
     */
    override suspend fun hasShoppingLists(): Boolean = getCarts().isNotEmpty()

    /**
     * The list is made locally first. For a logged-in user it is then created on the server and
     * kept under the server's id; if the server fails, the offline list stays and its id is returned.
     */
    override suspend fun createShoppingList(name: String): String = createShoppingList(name, Cart.getRandomColor())

    override suspend fun createShoppingList(name: String, background: String): String = withContext(dispatcher) {
        val cart = shoppingListDatabase.createShoppingList(name, background)
        // A logged-out user gets the local id without any network call.
        if (!userDatabase.get().isLoggedIn()) return@withContext cart.firebaseId
        // The server receives the background the local cart stored. On success,
        // updateOfflineShoppingList gets the server data, the local cart and a lambda that yields
        // a fresh random UUID string on each call. A null result keeps the local id.
        when (val result = webserviceShoppingList.createShoppingList(name, cart.background)) {
            is NetworkResult.Success ->
                shoppingListDatabase.updateOfflineShoppingList(result.data, cart) { UUID.randomUUID().toString() }
                    ?.firebaseId ?: cart.firebaseId
            NetworkResult.Error -> cart.firebaseId
        }
    }

    override suspend fun addRecipesToCart(
        cartId: String,
        recipeIds: List<String>,
        ingredientFilter: List<String>?
    ): List<Ingredient> {
        // A missing cart gives null here, and addIngredients then adds nothing.
        val cart = getCart(cartId)
        // Each recipe gets the user's portion count as its servings. This read runs before the
        // switch to the dispatcher.
        val portions = userDatabase.get().portionCount
        val recipes = withContext(dispatcher) { recipeDatabase.getRecipesByIds(recipeIds) }
        return addIngredients(cart, recipes.map { it to portions }, ingredientFilter)
    }

    /**
     * An ingredient already on the list for the same recipe gets the servings added to its portion
     * count, capped at 12; any other becomes a new item. A null cart adds nothing.
     */
    override suspend fun addIngredients(
        cart: Cart?,
        recipesWithServings: List<Pair<Recipe, Int>>,
        ingredientFilter: List<String>?
    ): List<Ingredient> = withContext(dispatcher) {
        val added = mutableListOf<Ingredient>()
        if (cart == null) return@withContext added
        recipesWithServings.forEach { (recipe, servings) ->
            recipe.ingredients.forEach { amount ->
                val ingredient = amount.ingredient
                // Amounts without an ingredient are skipped. A null filter lets every ingredient
                // through, and an empty filter lets none through.
                if (ingredient != null && (ingredientFilter == null || ingredientFilter.contains(ingredient.id))) {
                    // Reads the cart as it is stored now, not the passed one, and matches on
                    // recipe and ingredient id together, so the same ingredient from two recipes
                    // stays two items.
                    val existing = shoppingListDatabase.findCart(cart.firebaseId)?.items
                        ?.find { it.recipeId == recipe.id && it.ingredientId == ingredient.id }
                    if (existing == null) {
                        shoppingListDatabase.addItem(cart, CartItem(
                            firebaseId = UUID.randomUUID().toString(),
                            ingredientId = ingredient.id,
                            recipeId = recipe.id,
                            recipePortionCount = servings
                        ))
                    } else {
                        // Keeps the item's id, custom text, measure and checked state. For
                        // example, 10 portions plus 4 servings is 14, which is stored as 12.
                        shoppingListDatabase.updateItem(cart, CartItem(
                            firebaseId = existing.firebaseId,
                            ingredientId = existing.ingredientId,
                            recipeId = existing.recipeId,
                            customTitle = existing.customTitle,
                            customAmount = existing.customAmount,
                            measure = existing.measure,
                            checked = existing.checked,
                            recipePortionCount = (existing.recipePortionCount + servings).coerceAtMost(12)
                        ))
                    }
                    // Reached in both branches, so merged ingredients are reported too, and one
                    // ingredient can appear more than once.
                    added.add(ingredient)
                }
            }
        }
        // Runs for any non-null cart, even when the filter matched nothing.
        shoppingListDatabase.updateDate(cart, System.currentTimeMillis())
        added
    }

    override suspend fun updatePortions(cart: Cart?, recipeId: String, portionCount: Int) {
        withContext(dispatcher) {
            // A null cart makes this a no-op.
            cart?.let { shoppingListDatabase.updatePortionCount(it, recipeId, portionCount) }
        }
    }

    /**
     * Any result that is not a success yields null.
     */
    override suspend fun resolveInviteToken(inviteToken: String): String? = withContext(dispatcher) {
        (webserviceShoppingList.consumeToken(inviteToken) as? NetworkResult.Success)?.data
    }

    override suspend fun hasUserShoppingLists(): Boolean = withContext(dispatcher) {
        when (val result = webserviceShoppingList.getShoppingLists()) {
            is NetworkResult.Success -> {
                // Owned and shared lists are stored together, with shared also passed on its own.
                // The answer is whether the server returned any list at all. An error writes
                // nothing and answers false.
                val (owned, shared) = result.data
                shoppingListDatabase.putAll(owned + shared, shared)
                (owned + shared).isNotEmpty()
            }
            NetworkResult.Error -> false
        }
    }

    override suspend fun updateShoppingList(id: String, title: String, background: String) {
        withContext(dispatcher) { shoppingListDatabase.update(id, title, background) }
    }

    override suspend fun deleteShoppingList(id: String) {
        withContext(dispatcher) {
            // The server delete runs only when the user is logged in, and its result is not
            // checked. The local list is marked deleted in either case.
            if (userDatabase.get().isLoggedIn()) webserviceShoppingList.deleteShoppingList(id)
            shoppingListDatabase.markAsDeleted(id)
        }
    }

    override suspend fun markAsDeleted(id: String) {
        withContext(dispatcher) { shoppingListDatabase.markAsDeleted(id) }
    }

    override suspend fun removeUser(shoppingListId: String, userId: String, byOwner: Boolean) {
        withContext(dispatcher) {
            // The server call always runs and its result is ignored. The local member is removed
            // only when byOwner is true.
            webserviceShoppingList.removeUserFromList(shoppingListId, userId)
            if (byOwner) shoppingListDatabase.deleteUser(shoppingListId, userId)
        }
    }

    override suspend fun createInviteToken(id: String): String? = withContext(dispatcher) {
        (webserviceShoppingList.createInviteToken(id) as? NetworkResult.Success)?.data
    }

    /**
     * The user id is read once, when the Flow is built. flowOn moves the upstream database work
     * onto the dispatcher, and each emission is copied into a plain List.
     */
    override fun observeShoppingLists(): Flow<List<Cart>> =
        shoppingListDatabase.observeShoppingListsForUser(userDatabase.get().id).asFlow().map { it.list.toList() }.flowOn(dispatcher)

    override suspend fun saveShoppingLists(shoppingLists: List<Cart>) {
        withContext(dispatcher) {
            // Writes only lists whose firebaseId is not stored yet, together with their items.
            // Lists already stored are left as they are, even if the incoming copy differs.
            shoppingLists.filter { shoppingListDatabase.findCart(it.firebaseId) == null }
                .forEach { shoppingListDatabase.put(it, it.items) }
        }
    }

    /**
     * Does nothing and returns Unit.
     */
    override suspend fun clearCache() = Unit

    override suspend fun toggleItem(cart: Cart, ingredientId: String, isChecked: Boolean, isCustom: Boolean, amount: String) {
        withContext(dispatcher) {
            // Custom items must also match the amount, so two custom items with one ingredient id
            // and different amounts toggle separately. A missing cart passes an empty list on.
            val items = shoppingListDatabase.findCart(cart.firebaseId)?.items.orEmpty().filter {
                it.ingredientId == ingredientId && it.isCustom == isCustom && (!isCustom || it.customAmount == amount)
            }
            shoppingListDatabase.updateShoppingListItemChecked(items, isChecked)
        }
    }

    override suspend fun updateRetailer(cart: Cart, retailerId: String) {
        withContext(dispatcher) { shoppingListDatabase.updateSelectedRetailerId(cart, retailerId) }
    }

    override suspend fun deleteItems(cartId: String, items: List<CartItem>) {
        withContext(dispatcher) {
            shoppingListDatabase.deleteIngredients(items)
            // The items are deleted even when cartId is unknown; only the date stamp needs the
            // cart.
            shoppingListDatabase.findCart(cartId)?.let { shoppingListDatabase.updateDate(it, System.currentTimeMillis()) }
        }
    }

    override suspend fun restoreItems(cartId: String, items: List<CartItem>) {
        withContext(dispatcher) {
            // An unknown cart id restores nothing and stamps no date.
            val cart = shoppingListDatabase.findCart(cartId) ?: return@withContext
            items.forEach { shoppingListDatabase.addItem(cart, it) }
            shoppingListDatabase.updateDate(cart, System.currentTimeMillis())
        }
    }

    override suspend fun addCustomItem(cartId: String, ingredientId: String, title: String, quantity: String): CartItem =
        withContext(dispatcher) {
            val item = CartItem(
                firebaseId = UUID.randomUUID().toString(),
                ingredientId = ingredientId,
                recipeId = Cart.KEY_CUSTOM,
                customTitle = title,
                customAmount = quantity
            )
            // With an unknown cart id nothing is stored, yet the new item is still returned.
            shoppingListDatabase.findCart(cartId)?.let { cart ->
                shoppingListDatabase.addItem(cart, item)
                shoppingListDatabase.updateDate(cart, System.currentTimeMillis())
            }
            item
        }

    override suspend fun updateItems(cart: Cart, items: List<CartItem>) {
        withContext(dispatcher) { shoppingListDatabase.updateShoppingListItems(cart, items) }
    }

    override suspend fun updateCustomItem(cart: Cart, ingredientId: String, title: String, quantity: String) {
        withContext(dispatcher) {
            // Only the first custom item with this ingredient id changes. A missing cart or item
            // changes nothing, and the date is not stamped.
            shoppingListDatabase.findCart(cart.firebaseId)?.items
                ?.firstOrNull { it.isCustom && it.ingredientId == ingredientId }
                ?.let { shoppingListDatabase.updateCustomIngredient(it, title, quantity) }
        }
    }

    override suspend fun setSectionExpanded(cart: Cart, section: Int, expanded: Boolean) {
        withContext(dispatcher) { shoppingListDatabase.updateShoppingListViewState(cart, section, expanded) }
    }
}
