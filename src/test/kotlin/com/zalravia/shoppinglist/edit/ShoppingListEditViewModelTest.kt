package com.zalravia.shoppinglist.edit

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The shopping list's edit screen through ShoppingListRepositoryImpl and the stub backend. The view
 * model runs on its own IO dispatcher and sets its events on the main thread, so the test thread
 * (the main thread) only runs the main looper while it waits; it never blocks on the screen's jobs.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListEditViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aListEditedOnItsScreenIsRenamedInTheRealmAndDeletedOnTheServer() {
        val id = runBlocking {
            app.signUp("bo@mail.example", "secret1")
            app.shoppingListRepository.createShoppingList("Party")
        }
        val navigation = NavigationController()
        val editor = app.kept { ShoppingListEditViewModel(app.analytics, navigation, app.shoppingListRepository, app.userRepository) }
        val events = mutableListOf<EditEvent>()
        editor.events.observeForever { events.add(it) }

        editor.loadShoppingList(id)
        awaitMain { events.any { it is EditEvent.DataLoaded } }
        assertEquals("Party", (events.single() as EditEvent.DataLoaded).title)

        editor.background = "#112233"
        editor.saveChanges("Brunch")
        awaitMain { EditEvent.ShoppingListUpdated in events }
        val renamed = runBlocking { app.shoppingListRepository.getCart(id)!! }
        assertEquals("Brunch" to "#112233", renamed.title to renamed.background)

        assertTrue(runBlocking { app.shoppingListRepository.hasUserShoppingLists() })
        editor.deleteShoppingList()
        awaitMain { events.last() == EditEvent.HideLoading }
        assertTrue(runBlocking { app.shoppingListRepository.getCart(id)!!.isDeleted })
        assertFalse(runBlocking { app.shoppingListRepository.hasUserShoppingLists() })
        assertEquals(NavigationController.Command.NavigateBack(true), runBlocking { navigation.navigationFlow.first() })
    }
}
