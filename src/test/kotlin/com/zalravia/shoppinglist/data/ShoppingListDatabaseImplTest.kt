/*
 * Runs ShoppingListDatabaseImpl directly on the realm that AppRealmRule provides for each test,
 * with a RealmUserRepository on the same source as its user store. Each test calls users.get()
 * first and only then creates lists. It then reads them back through the database's own queries:
 * per user, active, offline and by firebaseId. Both fields are lazy, so they are built inside the
 * test, after the rule has set up the realm.
 */
package com.zalravia.shoppinglist.data

import com.zalravia.core.data.model.CartItem
import com.zalravia.core.data.model.account.UserResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** Shopping lists (carts) written and read through the app's shopping-list database on its realm. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListDatabaseImplTest {

    /** MyApp starts Koin for each test's application; the context outlives it. */
    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    /**
     * Lazy because realm.source is read only once the test runs; both fields share it, so users
     * and lists live in one realm.
     */
    private val users by lazy { RealmUserRepository(realm.source) }
    private val carts by lazy { ShoppingListDatabaseImpl(RuntimeEnvironment.getApplication(), realm.source, users) }

    @Test
    fun aNewListBelongsToTheUserAndLeavesTheirListsWhenDeleted() {
        users.get()
        // The saved login gives the user the id u1, under which the list is looked up below.
        users.saveLoginResponse(UserResponse(id = "u1"), isLogin = true, loggedInEmail = null, lastDailyFetched = null)

        val cart = carts.createShoppingList("Weekend", "#ff0000")
        carts.addItem(cart, CartItem().apply { ingredientId = "i1"; recipeId = "r1" })

        // single() also proves the user has exactly one list.
        val mine = carts.observeShoppingListsForUser("u1").single()
        assertEquals("Weekend", mine.title)
        assertEquals(listOf("i1"), mine.items.map { it.ingredientId })
        assertTrue(carts.hasOfflineShoppingLists())

        // Deletion goes by firebaseId; the list must then drop out of both the user's lists and
        // the active lists.
        carts.markAsDeleted(cart.firebaseId)
        assertEquals(0, carts.observeShoppingListsForUser("u1").size)
        assertEquals(emptyList<String>(), carts.getActiveShoppingLists().map { it.title })
    }

    @Test
    fun aRepublishedOfflineListKeepsEachItemOnce() {
        users.get()
        val cart = carts.createShoppingList("Weekend", "#ff0000")
        carts.addItem(cart, CartItem().apply { ingredientId = "i1"; recipeId = "r1" })
        carts.addItem(cart, CartItem().apply { ingredientId = "i2"; recipeId = "r1" })

        // The lambda hands out a fresh id on each call; republishing under server-1 must keep i1
        // and i2 once each, in their order.
        val online = carts.updateOfflineShoppingList("server-1", carts.findCart(cart.firebaseId)!!) { java.util.UUID.randomUUID().toString() }!!
        assertEquals(listOf("i1", "i2"), online.items.map { it.ingredientId })
    }

    @Test
    fun updatingAnItemTheListDoesNotHoldLeavesTheListAlone() {
        users.get()
        val cart = carts.createShoppingList("Weekend", "#ff0000")
        carts.addItem(cart, CartItem().apply { ingredientId = "i1"; recipeId = "r1" })
        // i9 is not on the list, so the update must neither add it nor disturb i1.
        carts.updateItem(carts.findCart(cart.firebaseId)!!, CartItem().apply { ingredientId = "i9"; recipeId = "r9" })
        assertEquals(listOf("i1"), carts.findCart(cart.firebaseId)!!.items.map { it.ingredientId })
    }
}
