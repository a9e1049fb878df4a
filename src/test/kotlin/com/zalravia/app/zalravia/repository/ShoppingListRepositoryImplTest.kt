/*
 * Tests ShoppingListRepositoryImpl on the harness's shopping-list database and webservice. A
 * logged-out test builds a cart locally and adds recipe ingredients to it with portion counts. A
 * signed-up test creates its list through the backend and tries an unknown invitation token. Carts
 * are fetched again with getCart after each change, because every check reads the stored state.
 */
package com.zalravia.app.zalravia.repository

import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.presentation.NavigationController
import com.zalravia.shoppinglist.edit.ShoppingListEditViewModel
import android.os.Looper
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Shopping lists through ShoppingListRepositoryImpl: created, filled with recipes, joined by invitation. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListRepositoryImplTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * One recipe with two ingredients, salt and leek, used as the source of cart items.
     */
    private val soup = Recipe().apply {
        id = "r1"
        ingredients.add(RecipeIngredient().apply { ingredient = Ingredient().apply { id = "salt" } })
        ingredients.add(RecipeIngredient().apply { ingredient = Ingredient().apply { id = "leek" } })
    }

    @Test
    fun recipesAddTheirIngredientsAndPortionsAddUpToTwelve() = runBlocking {
        app.users.get()
        // A new local user has no shopping lists, and creating one turns hasShoppingLists true.
        assertFalse(app.shoppingListRepository.hasShoppingLists())
        val id = app.shoppingListRepository.createShoppingList("Weekend")
        val cart = app.shoppingListRepository.getCart(id)!!

        // The third argument limits which ingredients are added. Only "leek" comes back and enters
        // the cart with 8 portions.
        val added = app.shoppingListRepository.addIngredients(cart, listOf(soup to 8), listOf("leek"))
        assertEquals(listOf("leek"), added.map { it.id })
        // The cart is fetched again so this call sees the leek already in it. Passing null adds
        // every ingredient of the recipe.
        app.shoppingListRepository.addIngredients(app.shoppingListRepository.getCart(id), listOf(soup to 8), null)

        val items = app.shoppingListRepository.getCart(id)!!.items.associate { it.ingredientId to it.recipePortionCount }
        // Leek got 8 portions on each call, but its count is 12 rather than 16, so the total is
        // held at twelve. Salt, added only once, keeps its 8.
        assertEquals(mapOf("leek" to 12, "salt" to 8), items)
        assertTrue(app.shoppingListRepository.hasShoppingLists())
    }

    @Test
    fun aLoggedInUsersListTakesTheServersIdAndABadInvitationOpensNothing() = runBlocking {
        app.signUp("ada@mail.example", "secret1")

        val id = app.shoppingListRepository.createShoppingList("Party")

        val cart = app.shoppingListRepository.getCart(id)!!
        // For a logged-in user the cart is not offline. An unknown invitation token resolves to
        // null instead of a list.
        assertFalse(cart.isOffline)
        assertEquals("Party", cart.title)
        assertNull(app.shoppingListRepository.resolveInviteToken("no-such-token"))
    }
}
