/*
 * Stores shopping-list carts and their items in a Realm database, and offers reads, writes and
 * sync bookkeeping over them. Reads run as queries on one shared realm, and each change runs in
 * its own blocking write. Inside that write, a cart or item read earlier is first resolved with
 * findLatest, and the change is quietly skipped if the object no longer exists. Carts are found by
 * firebaseId and carry offline and deleted flags: put and putAll merge incoming lists,
 * updateOfflineShoppingList moves an offline cart onto a new id, markAsDeleted only sets the flag,
 * and the private delete removes the cart.
 */
package com.zalravia.shoppinglist.data

import android.content.Context
import com.zalravia.core.data.model.Cart
import com.zalravia.core.data.model.CartIngredient
import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.CartRecipe
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.User
import io.realm.kotlin.Realm
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.copyFromRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.Sort
import unnamed.DatabaseDriver
import unnamed.UserDatabaseProvider
import unnamed.ShoppingListDatabase
import java.util.UUID
import kotlin.random.Random

/**
 * The context is used only to build the title of the default list.
 */
class ShoppingListDatabaseImpl(
    private val context: Context,
    realmDatabase: DatabaseDriver,
    private val userDatabase: UserDatabaseProvider,
) : ShoppingListDatabase {

    /**
     * The realm is taken once at construction and shared by every method, so objects read outside
     * a write must pass through findLatest before a write can change them.
     */
    private val realm: Realm = realmDatabase.getRealm()
    override fun findCart(id: String): Cart? {
        // Returns the first cart whose firebaseId matches, or null when none does.
        return realm.query<Cart>("firebaseId = $0", id).first().find()
    }


    override fun deleteAll() {
        // Only Cart objects are removed; CartIngredient and Ingredient objects stay.
        realm.writeBlocking { delete(query<Cart>().find()) }
    }

    override fun getCarts(isDeleted: Boolean, isOffline: Boolean): List<Cart> {
        return realm.query<Cart>("isOffline = $0 AND isDeleted = $1", isOffline, isDeleted)
            .find()
    }

    override fun hasOfflineShoppingLists(): Boolean {
        // Counts online-or-offline carts in the database instead of loading them; true means at
        // least one offline cart is not flagged as deleted.
        return realm.query<Cart>("isOffline = $0 AND isDeleted = $1", true, false).count()
            .find() > 0
    }

    override fun getActiveShoppingLists(): List<Cart> {
        return realm.query<Cart>("isDeleted = $0", false).sort("updateDate", sortOrder = Sort.DESCENDING).find()
    }

    override fun observeShoppingListsForUser(id: String): RealmResults<Cart> {
        // A cart matches when the user is its owner or appears among its firebaseUsers, and
        // deleted carts are left out; the newest updateDate comes first.
        val query = realm.query<Cart>(
            "isDeleted = $0 AND ($1 IN firebaseUsers.id OR owner.id = $1)",
            false,
            id
        ).sort("updateDate", sortOrder = Sort.DESCENDING)
        return query.find()
    }


    override fun createDefaultShoppingList() {
        // The rest runs only when at least one CartIngredient exists; with none, no cart is
        // created.
        val isEmpty = realm.query<CartIngredient>().find().isEmpty()

        if (!isEmpty) {
            val user = getUser()

            // A UUID is tried first; on a clash the id becomes a random integer string, and the
            // loop repeats until no cart has that firebaseId.
            var id = UUID.randomUUID().toString()
            while (findCart(id) != null) {
                id = Random.nextInt().toString()
            }

            realm.writeBlocking {
                val newCart = Cart.create(
                    id,
                    user,
                    true,
                    Cart.createTitle(context)
                )
                realm.query<CartRecipe>().find().forEach { recipe ->
                    recipe.checkedIngredients.forEach {
                        // Maps the recipe ingredient's id to the Ingredient whose key matches,
                        // falling back to an empty id when there is no such Ingredient.
                        val id =
                            realm.query<Ingredient>("key = $0", it.id).first().find()?.id ?: ""
                        val cartItem = CartItem()
                        // The item's checked flag is stored as the opposite of the recipe
                        // ingredient's flag.
                        cartItem.checked = !it.checked
                        cartItem.ingredientId = id
                        cartItem.recipeId = recipe.recipeId
                        cartItem.recipePortionCount = recipe.portions
                        newCart.items.add(cartItem)
                    }
                }
                // Every CartIngredient is removed in the same write that stores the new cart, so a
                // second call finds none and creates nothing.
                delete(query<CartIngredient>().find())
                copyToRealm(newCart)
            }
        }
    }

    override fun count(): Int {
        return realm.query<Cart>().find().size
    }

    override fun updateShoppingListItemChecked(
        items: List<CartItem>,
        isChecked: Boolean
    ): List<CartItem> {
        // Items no longer in the realm are skipped, so the result can be shorter than the input;
        // entries are unmanaged copies, safe to use after the write ends.
        val result = realmListOf<CartItem>()
        realm.writeBlocking {
            items.forEach { item ->
                findLatest(item)?.let {
                    it.checked = isChecked
                    result.add(it.copyFromRealm())
                }
            }
        }
        return result
    }

    override fun deleteIngredients(items: List<CartItem>) {
        realm.writeBlocking {
            items.forEach { item ->
                findLatest(item)?.let { delete(it) }
            }
        }
    }

    override fun put(shoppingList: Cart, items: List<CartItem>) {
        // The retailer choice always comes from the local cart, so incoming data never replaces
        // it; with no local cart it becomes an empty string.
        val selectedRetailerId =
            realm.query<Cart>("firebaseId = $0", shoppingList.firebaseId).first().find()?.selectedRetailerId
                ?: ""

        val localShoppingList = findCart(shoppingList.firebaseId)

        realm.writeBlocking {
            if (localShoppingList != null) {
                findLatest(localShoppingList)?.apply {
                    title = shoppingList.title
                    background = shoppingList.background
                    firebaseUsers = shoppingList.firebaseUsers
                    updateDate = shoppingList.updateDate
                    isDeleted = shoppingList.isDeleted
                    owner = shoppingList.owner
                    this.selectedRetailerId = selectedRetailerId
                    // The item list is replaced as a whole, not merged with the stored items.
                    this.items = items.toRealmList()
                }
            } else {
                // A new cart is inserted with the given items appended to any it already holds.
                shoppingList.selectedRetailerId = selectedRetailerId
                shoppingList.items.addAll(items)
                copyToRealm(shoppingList)
            }
        }
    }

    override fun addItem(shoppingList: Cart, item: CartItem) {
        realm.writeBlocking {
            // UpdatePolicy.ALL overwrites a stored item that has the same primary key, or else
            // inserts it, before the item is appended to the cart.
            val copy = copyToRealm(item, UpdatePolicy.ALL)
            findLatest(shoppingList)?.let { list ->
                list.items.add(copy)
            }
        }
    }

    override fun createShoppingList(name: String, color: String): Cart {
        // Same id scheme as the default list: a UUID first, then random integers until an unused
        // firebaseId turns up.
        var id = UUID.randomUUID().toString()
        while (findCart(id) != null) {
            id = Random.nextInt().toString()
        }

        val shoppingList = Cart.create(id, getUser(), true, name, color)
        return realm.writeBlocking {
            copyToRealm(shoppingList)
        }
    }

    override fun updateShoppingListViewState(
        shoppingList: Cart,
        item: Int,
        expanded: Boolean
    ) {
        realm.writeBlocking {
            findLatest(shoppingList)?.let {
                // Only the item values 13 and 6 are handled; any other value changes nothing.
                when (item) {
                    13 -> {
                        it.popularIngredientsExpanded = expanded
                    }
                    6 -> {
                        it.checkedIngredientsExpanded = expanded
                    }
                }
            }
        }
    }

    override fun updateShoppingListItems(shoppingList: Cart, items: List<CartItem>) {
        realm.writeBlocking {
            findLatest(shoppingList)?.let {
                it.items = items.toRealmList()
            }
        }
    }

    override fun getShoppingListsWithItems(): List<Cart> {
        // All carts are loaded and then filtered in memory, because the empty-items test runs in
        // Kotlin rather than in the query.
        return realm.query<Cart>()
            .find()
            .filter { it.items.isNotEmpty() }
    }

    override fun updateCustomIngredient(
        item: CartItem,
        title: String,
        quantity: String
    ): CartItem {
        // If the item no longer exists, the input item is returned unchanged and nothing is
        // written.
        var cartItem: CartItem = item
        realm.writeBlocking {
            findLatest(item)?.let {
                it.customTitle = title
                it.customAmount = quantity
                cartItem = it.copyFromRealm()
            }
        }
        return cartItem
    }

    override fun markAsDeleted(id: String) {
        val localShoppingList = findCart(id)
        realm.writeBlocking {
            localShoppingList?.let { cart ->
                findLatest(cart)?.apply {
                    // The cart stays stored with the flag set; compare the private delete, which
                    // removes it.
                    isDeleted = true
                }
            }
        }
    }


    override fun updatePortionCount(cart: Cart, recipeId: String, portionCount: Int) {
        realm.writeBlocking {
            // Every item of the cart with this recipeId gets the new count, for example all three
            // items of a three-ingredient recipe.
            findLatest(cart)?.items?.filter { it.recipeId == recipeId }
                ?.forEach { it.recipePortionCount = portionCount }
        }
    }

    override fun getItemsByRecipe(
        shoppingListId: String,
        recipeId: String
    ): List<CartItem>? {
        // Null when no cart has this id; an empty list when the cart exists but holds no items for
        // the recipe.
        return realm.query<Cart>("firebaseId = $0", shoppingListId)
            .first()
            .find()
            ?.items
            ?.filter { it.recipeId == recipeId }
    }

    override fun updateOfflineShoppingList(
        id: String,
        cart: Cart,
        onCreateItemId: () -> String
    ): Cart? {
        realm.writeBlocking {
            findLatest(cart)?.let { latest ->
                val copy = latest.copyFromRealm()
                copy.firebaseId = id
                copy.isOffline = false
                copy.firebaseUsers = latest.firebaseUsers
                copy.owner = latest.owner
                copy.items.forEach { item ->
                    item.firebaseId = onCreateItemId()
                }
                copyToRealm(copy)
            }
        }
        // The old offline cart is removed in a second write, so the new id must differ from the
        // old one or the copy just stored would be deleted.
        delete(cart.firebaseId)
        return findCart(id = id)
    }

    /**
     * Removes the cart outright; a missing id does nothing.
     */
    private fun delete(id: String) {
        val localShoppingList = findCart(id)
        realm.writeBlocking {
            localShoppingList?.let { cart ->
                findLatest(cart)?.let {
                    delete(it)
                }
            }
        }
    }

    override fun updateSelectedRetailerId(shoppingList: Cart, id: String) {
        realm.writeBlocking {
            findLatest(shoppingList)?.let {
                it.selectedRetailerId = id
            }
        }
    }

    override fun putAll(ids: List<String>, userIds: List<String>) {
        // Read before the write: get() may store a new user in a write of its own.
        val user = getUser()
        realm.writeBlocking {
            // Each incoming id either creates a cart for the user or revives and reassigns an
            // existing one, unless the user already owns it or already shares it and it is not
            // deleted.
            ids.forEach { id ->
                val localShoppingList = findCart(id)
                if (localShoppingList == null) {
                    Cart().apply {
                        firebaseId = id
                        isDeleted = false
                        addOwnerOrUser(user, userIds, id)
                    }
                            .also { shoppingList ->
                                copyToRealm(shoppingList)
                            }
                } else {
                    when {
                        !localShoppingList.isDeleted && localShoppingList.owner?.id == user.id -> {
                            // the current user already owns this list
                        }
                        !localShoppingList.isDeleted && localShoppingList.firebaseUsers.any { it.id == user.id } -> {
                            // the list is already shared with the current user
                        }
                        else -> {
                            findLatest(localShoppingList)?.apply {
                                isDeleted = false
                                addOwnerOrUser(user, userIds, id)
                            }
                        }
                    }
                }
            }
            // Online carts whose ids are absent from ids are removed, while offline carts are
            // kept. For example, with ids ["a", "b"] an online cart "c" is deleted and an offline
            // cart "d" stays.
            delete(
                query<Cart>(
                    "NOT firebaseId IN $0 AND isOffline = $1",
                    ids,
                    false
                ).find()
            )
        }
    }

    override fun update(id:String, name: String, color: String) {
        val localShoppingList = findCart(id)

        // updateDate moves only when the color or the title really changes; saving the same name
        // and color leaves the date as it was.
        var isLocallyUpdated = false
        realm.writeBlocking {
            localShoppingList?.let { cart ->
                findLatest(cart)?.apply {
                    if (background != color) {
                        background = color
                        isLocallyUpdated = true
                    }
                    if (title != name) {
                        title = name
                        isLocallyUpdated = true
                    }
                    if (isLocallyUpdated) {
                        updateDate = System.currentTimeMillis()
                    }
                }
            }
        }
    }

    override fun updateItem(shoppingList: Cart, item: CartItem) {
        realm.writeBlocking {
            val copy = this.copyToRealm(item, UpdatePolicy.ALL)
            findLatest(shoppingList)?.let { list ->
                val itemIndex = list.items.indexOfFirst {
                    it.recipeId == copy.recipeId &&
                            it.ingredientId == copy.ingredientId
                }
                if (itemIndex >= 0) {
                    list.items.set(itemIndex, copy)
                }
            }
        }
    }

    override fun updateDate(shoppingList: Cart, ms: Long) {
        realm.writeBlocking {
            findLatest(shoppingList)?.let {
                it.updateDate = ms
            }
        }
    }

    override fun deleteUser(shoppingListId: String, userId: String) {
        val localShoppingList = findCart(shoppingListId)
        realm.writeBlocking {
            localShoppingList?.let { cart ->
                findLatest(cart)?.apply {
                    // Removes every entry with this user id, not just the first.
                    firebaseUsers.removeIf { it.id == userId }
                }
            }
        }
    }

    /**
     * Runs outside any write because the user lookup may start a write of its own.
     */
    private fun getUser(): User {
        return userDatabase.get()
    }

}
