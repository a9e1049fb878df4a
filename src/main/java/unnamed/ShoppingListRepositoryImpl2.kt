/*
 * Keeps shopping lists (carts) and their items in a local Realm database and implements the
 * repository interface on top of it. Every method shares the one Realm connection opened at
 * construction: reads query it directly, while changes run inside writeBlocking, where objects
 * fetched earlier are swapped for their live versions with findLatest before being changed. Carts
 * are looked up by firebaseId, and most methods start from findByFirebaseId. A soft delete sets
 * isDeleted and keeps the record, while clearAll, refreshCart and updateSharedUsers remove records
 * for good.
 */
package unnamed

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

import java.util.UUID

import kotlin.random.Random

class ShoppingListRepositoryImpl2(
    private val context: Context,
    realmDatabase: RealmProvider,
    private val userDatabase: UserDatabaseProvider,
) : ShoppingListRepository {

    /**
     * Opened once when the repository is built. Objects returned by queries on it outside a write
     * cannot be changed, so writes re-fetch them with findLatest.
     */
    private val realm: Realm = realmDatabase.connection()

    /**
     * Counts every stored cart, deleted and offline ones included.
     */
    override fun count(): Int {
        return realm.query<Cart>("TRUEPREDICATE")
            .find()
            .count()
    }

    /**
     * The placeholders are bound in swapped order: $0 gets isOffline and $1 gets isDeleted, which
     * matches the query text.
     */
    override fun getByDeletedAndOffline(isDeleted: Boolean, isOffline: Boolean) =
        realm.query<Cart>("isOffline = $0 AND isDeleted = $1", isOffline, isDeleted).find()

    /**
     * Does nothing when no cart has this id. updateDate moves only when the colour or the title
     * actually differs, so saving the same values twice leaves the timestamp untouched.
     */
    override fun updateDetails(id: String, name: String, color: String) {
        val cart = findByFirebaseId(id)
        var anythingChanged = false

        realm.writeBlocking {
            val latestCart = cart?.let(::findLatest)
                ?: return@writeBlocking
            if (latestCart.background != color) {
                latestCart.background = color
                anythingChanged = true
            }

            if (latestCart.title != name) {
                latestCart.title = name
                anythingChanged = true
            }

            if (anythingChanged) {
                latestCart.updateDate = System.currentTimeMillis()
            }
        }
    }

    /**
     * True when at least one cart was made offline and is not soft-deleted.
     */
    override fun hasOfflineChanges(): Boolean {
        return realm
            .query<Cart>("isOffline = $0 AND isDeleted = $1", true, false)
            .count()
            .find() > 0
    }

    override fun setSectionExpandedState(
        shoppingList: Cart,
        item: Int,
        expanded: Boolean,
    ) {
        realm.writeBlocking {
            findLatest(shoppingList)?.apply {
                // 13 is the popular ingredients section, 6 the checked ingredients section
                when (item) {
                    13 -> {
                        popularIngredientsExpanded = expanded
                    }

                    6 -> {
                        checkedIngredientsExpanded = expanded
                    }
                }
            }
        }
    }

    /**
     * Makes local carts match the list of shared cart ids. A missing id creates a new cart. A cart
     * that is not deleted and already has the current user as owner or member is left alone. Any
     * other cart, deleted or lacking the user, is undeleted and gets the user added again.
     * Afterwards every online cart whose id is not in ids is deleted for good; offline carts
     * survive.
     */
    override fun updateSharedUsers(
        ids: List<String>,
        userIds: List<String>
    ) {
        realm.writeBlocking {
            ids.forEach { firebaseShoppingId ->
                val cart = findByFirebaseId(firebaseShoppingId)
                if (cart == null) {
                    val newCart =
                        Cart().apply {
                            firebaseId = firebaseShoppingId
                            isDeleted = false
                            addOwnerOrUser(
                                currentUser(),
                                userIds,
                                firebaseShoppingId,
                            )
                        }
                    // UpdatePolicy.ALL overwrites a stored object with the same primary key
                    // instead of failing.
                    copyToRealm(newCart, UpdatePolicy.ALL)
                    return@forEach
                } else if (!cart.isDeleted) {
                    if (cart.owner?.id == currentUser().id) {
                        return@forEach
                    }
                    for (user in cart.firebaseUsers ?: emptyList()) {
                        if (user.id == currentUser().id) {
                            // user is member, leave them be
                            return@forEach
                        }
                    }
                }
                // re-add user
                findLatest(cart)?.apply {
                    isDeleted = false
                    addOwnerOrUser(
                        currentUser(),
                        userIds,
                        firebaseShoppingId,
                    )
                }
            }
            delete(query<Cart>("NOT firebaseId IN $0 AND isOffline = $1", ids, false).find())
        }
    }

    /**
     * Moves checked ingredients from the CartRecipe and CartIngredient records into one new
     * offline cart. It runs only when at least one CartIngredient exists. The new cart's title
     * comes from getShoppingUpdatedText.
     */
    override fun importCheckedIngredients() {
        if (realm.query<CartIngredient>().find().isNotEmpty()) {
            val currentUser = currentUser()
            // first, find an id that is not used yet
            var id: String = UUID.randomUUID().toString()
            // The first candidate is a UUID; on a clash, random integers are tried until
            // findByFirebaseId finds no cart.
            while (findByFirebaseId(id) != null) {
                id = Random.nextInt().toString()
            }
            val firebaseId: String = id
            // second, add checked ingredients from db
            realm.writeBlocking {
                val cart =
                    Cart.create(
                        firebaseId,
                        currentUser,
                        true,
                        getShoppingUpdatedText(context),
                    )
                query<CartRecipe>("TRUEPREDICATE")
                    .find()
                    .forEach { recipe ->
                        recipe.checkedIngredients.forEach { cartIngredient ->
                            val ingredientIdFromDb =
                                query<Ingredient>(
                                    "key = $0",
                                    cartIngredient.id,
                                ).first()
                                    .find()
                                    ?.id ?: ""
                            cart.items.add(
                                CartItem().apply {
                                    // The stored flag is inverted: a cartIngredient with checked
                                    // false becomes a CartItem with checked true.
                                    checked = !cartIngredient.checked
                                    ingredientId = ingredientIdFromDb
                                    recipeId = recipe.recipeId
                                    recipePortionCount = recipe.portions
                                },
                            )
                        }
                    }
                // All CartIngredient records are deleted in the same transaction that stores the
                // new cart, so the import runs once.
                query<CartIngredient>("TRUEPREDICATE").find().also {
                    delete(it)
                }
                copyToRealm(cart)
            }
        }
    }

    /**
     * Builds an offline cart for the current user under a fresh id, picked as in
     * importCheckedIngredients, and returns the managed copy written to Realm.
     */
    override fun create(
        name: String,
        color: String,
    ): Cart {
        var id: String = UUID.randomUUID().toString()
        while (findByFirebaseId(id) != null) {
            id = Random.nextInt().toString()
        }
        val firebaseId: String = id
        val newCart =
            Cart.create(
                firebaseId,
                currentUser(),
                true,
                name,
                color,
            )
        return realm.writeBlocking {
            copyToRealm(newCart)
        }
    }

    /**
     * Soft delete: the cart stays stored with isDeleted set. getAll and getAllForUser then skip
     * it, but count and getNonEmptyCarts still see it.
     */
    override fun delete(id: String) {
        val shoppingListObject = findByFirebaseId(id)
        realm.writeBlocking {
            shoppingListObject?.let { findLatest(it) }?.apply {
                isDeleted = true
            }
        }
    }

    /**
     * Stores an online copy of cart under the new id. The copy keeps the same users and owner, and
     * each item gets a new firebaseId from onCreateItemId. Then refreshCart deletes the cart
     * stored under the old firebaseId. The result is read back by the new id, or null if nothing
     * was stored.
     */
    override fun copyCart(
        id: String,
        cart: Cart,
        onCreateItemId: () -> String,
    ): Cart? {
        realm.writeBlocking {
            findLatest(cart)?.let { oldCart ->
                val onlineCart = oldCart.copyFromRealm()
                onlineCart.firebaseId = id
                onlineCart.isOffline = false
                onlineCart.firebaseUsers = oldCart.firebaseUsers
                onlineCart.owner = oldCart.owner
                onlineCart.items.forEach { cartItem ->
                    cartItem.firebaseId = onCreateItemId()
                }
                copyToRealm(onlineCart)
            }
        }

        refreshCart(cart.firebaseId)
        return findByFirebaseId(id)
    }

    /**
     * Returns carts that are not deleted and in which the user is a member or the owner, newest
     * updateDate first.
     */
    override fun getAllForUser(id: String): RealmResults<Cart> = realm.query<Cart>(
        "isDeleted = $0 AND ($1 IN firebaseUsers.id OR owner.id = $1)",
        false,
        id,
    )
        .sort("updateDate", Sort.DESCENDING)
        .find()

    override fun getAll(): List<Cart> {
        return realm.query<Cart>("isDeleted = $0", false)
            .sort("updateDate", Sort.DESCENDING)
            .find()
    }

    /**
     * Filters in memory after loading every cart, deleted ones included.
     */
    override fun getNonEmptyCarts(): List<Cart> {
        return realm.query<Cart>("TRUEPREDICATE").find()
            .filter { it.items.isNotEmpty() }
    }

    /**
     * Hard delete of every cart.
     */
    override fun clearAll() {
        realm.writeBlocking {
            val carts = query<Cart>("TRUEPREDICATE").find()
            delete(carts)
        }
    }

    /**
     * Saves a cart with the given items while keeping the selectedRetailerId already stored for
     * it. A cart not yet stored has no retailer id, so it gets "" and the items are appended to
     * shoppingList before it is written. A stored cart has its metadata overwritten and its item
     * list replaced.
     */
    override fun updateItems(
        shoppingList: Cart,
        items: List<CartItem>,
    ) {
        val selectedRetailerId: String =
            realm
                .query<Cart>("firebaseId = $0", shoppingList.firebaseId)
                .first()
                .find()
                ?.selectedRetailerId ?: ""
        val existingCart = findByFirebaseId(shoppingList.firebaseId)
        realm.writeBlocking {
            if (existingCart == null) {
                shoppingList.selectedRetailerId = selectedRetailerId
                shoppingList.items.addAll(items)
                copyToRealm(shoppingList)
            } else {
                findLatest(existingCart)?.apply {
                    title = shoppingList.title
                    background = shoppingList.background
                    firebaseUsers = shoppingList.firebaseUsers
                    updateDate = shoppingList.updateDate
                    isDeleted = shoppingList.isDeleted
                    owner = shoppingList.owner
                    this.selectedRetailerId = selectedRetailerId
                    this.items = items.toRealmList()
                }
            }
        }
    }

    /**
     * Replaces the whole item list. A cart that is not stored is ignored.
     */
    override fun replaceItems(
        shoppingList: Cart,
        items: List<CartItem>,
    ) {
        realm.writeBlocking {
            findLatest(shoppingList)?.apply {
                this.items = items.toRealmList()
            }
        }
    }

    /**
     * Returns copies detached from Realm, in input order. Items no longer in the database are left
     * out of the result.
     */
    override fun setItemsChecked(
        items: List<CartItem>,
        isChecked: Boolean,
    ): List<CartItem> {
        val updatedItems = realmListOf<CartItem>()
        realm.writeBlocking {
            items.forEach { item ->
                findLatest(item)?.let { latestItem ->
                    latestItem.checked = isChecked
                    updatedItems.add(latestItem.copyFromRealm())
                }
            }
        }
        return updatedItems
    }

    /**
     * Merges amounts in the "N x" form. For example, if the last unchecked item with the same
     * customTitle has "2 x" and the new item has "3 x", that item becomes "5 x" and the new item
     * is not appended to the list. In every other case the new item is appended.
     */
    override fun addItem(shoppingList: Cart, item: CartItem): Cart {
        realm.writeBlocking {
            val updatedItem = copyToRealm(item, UpdatePolicy.ALL)
            findLatest(shoppingList)?.apply {
                val filterToLast = items.filter {
                    updatedItem.customTitle == it.customTitle && !it.checked
                }
                //if last item is similar to new item just add amount x
                val currentAmount =
                    parseAmount(updatedItem.customAmount)
                if (filterToLast.isNotEmpty() && currentAmount != null) {
                    val lastItemAmount = parseAmount(filterToLast.last().customAmount)
                    if (lastItemAmount != null) {
                        val fsas = lastItemAmount + currentAmount
                        filterToLast.last().customAmount = "$fsas x"
                    } else {
                        items.add(updatedItem)
                    }
                } else {
                    items.add(updatedItem)
                }
            }
        }
        // Falls back to the caller's object when the cart is not stored.
        return findByFirebaseId(shoppingList.firebaseId) ?: shoppingList
    }

    override fun setRetailerId(shoppingList: Cart, id: String) {
        realm.writeBlocking {
            findLatest(shoppingList)?.apply {
                selectedRetailerId = id
            }
        }
    }

    /**
     * Accepts exactly a number, one space and "x". "4 x " gives 4 after trimming, while "4x", "4
     * x" (split gives three parts) and "a x" give null.
     */
    private fun parseAmount(amountString: String): Int? {
        val trimmedString = amountString.trim().split(" ")
        return if (trimmedString.size == 2 && trimmedString[1] == "x") {
            trimmedString.firstOrNull()?.toIntOrNull()
        } else {
            return null
        }
    }

    override fun updateTimestamp(shoppingList: Cart, ms: Long) {
        realm.writeBlocking {
            findLatest(shoppingList)?.apply {
                updateDate = ms
            }
        }
    }

    /**
     * Replaces the first list entry with the same recipeId and ingredientId pair by the upserted
     * item.
     */
    override fun updateItem(shoppingList: Cart, item: CartItem) {
        realm.writeBlocking {
            val updatedItem = copyToRealm(item, UpdatePolicy.ALL)
            findLatest(shoppingList)?.apply {
                // An item with no match in the list (indexOfFirst gives -1) is left out.
                val index = items.indexOfFirst { listItem ->
                    listItem.recipeId == updatedItem.recipeId && listItem.ingredientId == updatedItem.ingredientId
                }
                if (index >= 0) items[index] = updatedItem
            }
        }
    }

    /**
     * Returns a detached copy after the change, or the original item when it is not stored.
     */
    override fun updateCustomItem(
        item: CartItem,
        title: String,
        quantity: String,
    ): CartItem {
        var updatedItem: CartItem = item
        realm.writeBlocking {
            findLatest(item)?.apply {
                customTitle = title
                customAmount = quantity
                updatedItem = copyFromRealm()
            }
        }
        return updatedItem
    }

    /**
     * Deletes the items themselves, not only their links from a cart, and skips any item that is
     * not stored.
     */
    override fun deleteItems(items: List<CartItem>) {
        realm.writeBlocking {
            items.forEach { item ->
                findLatest(item)?.also {
                    delete(it)
                }
            }
        }
    }

    /**
     * Requires the stored cart's firebaseUsers to be non-null, or the write throws. An unknown
     * cart id does nothing.
     */
    override fun removeUser(shoppingListId: String, userId: String) {
        val cart = findByFirebaseId(shoppingListId)
        realm.writeBlocking {
            cart?.let { findLatest(it) }?.apply {
                firebaseUsers!!.removeIf { user -> user.id == userId }
            }
        }
    }

    /**
     * Changes portion counts on the stored items of that recipe only.
     */
    override fun setRecipePortions(
        cart: Cart,
        recipeId: String,
        portionCount: Int,
    ) {
        realm.writeBlocking {
            findLatest(cart)?.apply {
                items
                    .filter { cartRecipe -> cartRecipe.recipeId == recipeId }
                    .forEach { cartItem ->
                        cartItem.recipePortionCount = portionCount
                    }
            }
        }
    }

    /**
     * Returns the first match or null. Ids are not checked for uniqueness here, so duplicates
     * resolve to whichever comes first.
     */
    override fun findByFirebaseId(id: String) = realm
        .query<Cart>("firebaseId = $0", id)
        .first()
        .find()

    /**
     * Read anew on each call, so a change of user shows up at once.
     */
    private fun currentUser(): User = userDatabase.get()

    /**
     * Deletes the stored cart with this firebaseId for good. Nothing happens if none exists.
     */
    private fun refreshCart(id: String) {
        val cart = findByFirebaseId(id = id)
        realm.writeBlocking {
            cart?.let { findLatest(it) }?.let { shoppingList ->
                delete(shoppingList)
            }
        }
    }

    /**
     * Null when the cart does not exist, and an empty list when it has no items for the recipe.
     */
    override fun getItemsForRecipe(
        shoppingListId: String,
        recipeId: String,
    ): List<CartItem>? {
        val cart =
            realm
                .query<Cart>("firebaseId = $0", shoppingListId)
                .first()
                .find()

        return cart?.items?.filter { item -> item.recipeId == recipeId }
    }
}
