/*
 * Drives ShoppingListViewModel on the app's real repositories and records every state it emits
 * into seen through one observer. Each test first writes its user and lists with runBlocking, then
 * builds the model, then uses states to run an action and spin the main looper until the expected
 * states arrive. The model gets Dispatchers.Unconfined as its dispatcher, so its work starts on
 * the calling thread. Koin is stopped after each test.
 */
package com.zalravia.shoppinglist.list

import android.os.Looper
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shopping-list screen's view model on the app's repositories, realm and the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListViewModelTest {

    /**
     * Stops the global Koin context after each test, so its definitions end with the test.
     */
    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Build the model only after the test's data is written: seen gets only the states delivered
     * to the observer added right after construction.
     */
    private fun viewModel() = app.kept {
        ShoppingListViewModel(
            app.analytics, NavigationController(), app.recipeRepository, app.shoppingListRepository, app.userRepository,
            Dispatchers.Unconfined
        )
    }.also { model -> model.events.observeForever { seen.add(it) } }

    /** Every state the screen observed, in order (one observer, as the screen has). */
    private val seen = mutableListOf<ShoppingListState>()

    /** Runs [action] and returns the states it brought, once [until] holds for them (or 5 s passed). */
    private fun states(until: (List<ShoppingListState>) -> Boolean, action: () -> Unit): List<ShoppingListState> {
        // States from earlier actions stay in seen; from marks where this action's start, e.g.
        // with 3 states seen and 2 new ones, drop(3) returns just the 2.
        val from = seen.size
        action()
        val end = System.currentTimeMillis() + 5_000
        // Each pass runs the pending main-looper tasks, then sleeps 20 ms to let background work
        // go on. After 5 s the loop gives up without failing; the caller's assertions then fail on
        // the states returned.
        while (!until(seen.drop(from)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return seen.drop(from)
    }

    @Test
    fun aLoggedInUserSeesTheirListsAndSharesOneByInvitation() {
        val user = runBlocking { app.signUp("ada@mail.example", "secret1") }
        val id = runBlocking { app.shoppingListRepository.createShoppingList("Party") }
        val model = viewModel()

        // The empty action just waits for the load the model starts by itself; several
        // UpdateAdapter states may come, so the last one is checked.
        val shown = states({ s -> s.any { it is ShoppingListState.UpdateAdapter } }) { }
        val adapter = shown.filterIsInstance<ShoppingListState.UpdateAdapter>().last()
        assertEquals(listOf(id), adapter.carts.map { it.firebaseId })
        assertEquals(user.id, adapter.userId)

        val cart = runBlocking { app.shoppingListRepository.getCart(id)!! }
        // The loop ends only once both HideLoading and ShowShareInviteDialog are among the new
        // states, in either order.
        val shared = states({ s -> s.any { it is ShoppingListState.HideLoading && s.any { x -> x is ShoppingListState.ShowShareInviteDialog } } }) {
            model.createInviteToken(cart)
        }
        // No dialog, or more than one, fails with every collected state in the message.
        val dialog = shared.filterIsInstance<ShoppingListState.ShowShareInviteDialog>().singleOrNull() ?: error(shared.toString())
        assertEquals("Party", dialog.title)
        // The token the backend gave opens the same list.
        assertEquals(id, runBlocking { app.shoppingListRepository.resolveInviteToken(dialog.inviteToken) })
    }

    @Test
    fun aLoggedOutUserIsAskedToSignUpBeforeSharing() {
        runBlocking { app.users.get() }
        val id = runBlocking { app.shoppingListRepository.createShoppingList("Weekend") }
        val model = viewModel()
        val cart = runBlocking { app.shoppingListRepository.getCart(id)!! }

        val got = states({ s -> s.any { it is ShoppingListState.ShowLoginRequiredDialog } }) { model.createInviteToken(cart) }
        assertTrue(got.contains(ShoppingListState.ShowLoginRequiredDialog))
        assertTrue(got.none { it is ShoppingListState.ShowShareInviteDialog })
    }

    @Test
    fun aSeventhListIsRefused() {
        runBlocking { app.users.get() }
        // Six lists already exist, so the next one asked for is refused.
        runBlocking { repeat(6) { app.shoppingListRepository.createShoppingList("List $it") } }
        val model = viewModel()

        val got = states({ s -> s.any { it is ShoppingListState.ShowLimitReachedDialog } }) { model.createNewShoppingList() }
        assertTrue(got.contains(ShoppingListState.ShowLimitReachedDialog))
    }

    @Test
    fun aSyncWithNoOfflineListsEndsLoading() {
        runBlocking { app.signUp("ada@mail.example", "secret1") }
        val model = viewModel()
        // The first load (the user has no lists) has ended.
        states({ s -> s.any { it is ShoppingListState.UpdateAdapter } }) { }
        // This waits on the model's loading flag rather than on an emitted state, with its own 2 s
        // limit.
        model.syncShoppingLists()
        val end = System.currentTimeMillis() + 2_000
        while (model.isLoading() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(!model.isLoading())
    }
}
