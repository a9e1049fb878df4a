/*
 * Walks a shared shopping list through the WebserviceShoppingList bound in Koin. One user creates
 * the list and an invite token, a second user joins, then the second is removed and the list
 * deleted. Users are switched by calling logIn again or by setting a stored access token on the
 * repository. The calls are made as the user whose token the repository holds.
 */
package com.zalravia.network.webservice.shoppinglist

import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.NetworkResult
import unnamed.RealmUserRepository
import unnamed.WebserviceShoppingList

/** Shared shopping lists through WebserviceShoppingListImpl and the app's HTTP client. */
@RunWith(RobolectricTestRunner::class)
class WebserviceShoppingListImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }
    private val lists by lazy { GlobalContext.get().get<WebserviceShoppingList>() }

    /**
     * Unwraps a Success; any other result ends the test with a ClassCastException.
     */
    private fun <T> NetworkResult<T>.data(): T = (this as NetworkResult.Success).data

    @Test
    fun aListIsCreatedSharedByInvitationLeftAndDeleted() = runBlocking {
        val owner = server.logIn(users, "owner@example.com")
        val listId = lists.createShoppingList("Weekend", "#ff0000").data()
        val token = lists.createInviteToken(listId).data()
        // getShoppingLists gives a pair, and for the owner the new list shows up only in its first
        // half.
        assertEquals(Pair(listOf(listId), emptyList<String>()), lists.getShoppingLists().data())

        val guest = server.logIn(users, "guest@example.com")
        assertEquals(listId, lists.consumeToken(token).data())
        // After consuming the token, the guest sees the list in both halves.
        assertEquals(Pair(listOf(listId), listOf(listId)), lists.getShoppingLists().data())

        // Back to the owner, who removes the guest and then deletes the list.
        users.setAccessToken(owner.accessToken)
        lists.removeUserFromList(listId, guest.id).data()
        lists.deleteShoppingList(listId).data()
        assertEquals(Pair(emptyList<String>(), emptyList<String>()), lists.getShoppingLists().data())
    }

    @Test
    fun unknownListsTokensAndUsersAreErrors() = runBlocking {
        server.logIn(users, "owner@example.com")
        // Unknown lists and tokens, and an unknown access token below, all give the single
        // NetworkResult.Error value.
        assertEquals(NetworkResult.Error, lists.deleteShoppingList("no-such-list"))
        assertEquals(NetworkResult.Error, lists.consumeToken("no-such-token"))

        users.setAccessToken("not-a-token")
        assertEquals(NetworkResult.Error, lists.getShoppingLists())
    }
}
