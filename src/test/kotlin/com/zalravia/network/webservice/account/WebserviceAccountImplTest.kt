/*
 * Exercises the account webservice from the running Koin context against the stub backend, with
 * the user repository on the test realm holding the signed-in user. Each test signs up and saves
 * the login response, so later calls carry that user's token. The tests cover login, reading the
 * current user, and password change with token refresh. They also cover the error results for bad
 * passwords, unknown users and revoked tokens, tag mapping, paged ingredient search, and the limit
 * that favorites and collections share.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.webservice.WebserviceAccount
import com.zalravia.core.webservice.WebserviceAccount.CollectionCreateResult
import com.zalravia.core.webservice.WebserviceAccount.CurrentUserResult
import com.zalravia.core.webservice.WebserviceAccount.IngredientSearchResult
import com.zalravia.core.webservice.WebserviceAccount.LoginResult
import com.zalravia.core.webservice.WebserviceAccount.PasswordChangeResult
import com.zalravia.core.webservice.WebserviceAccount.SignUpResult
import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** Accounts through the app's account webservice (WebserviceAccountImpl) and HTTP client, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class WebserviceAccountImplTest {

    /**
     * Ends the Koin context each test's application started, so the next test can start its own.
     */
    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    /**
     * Lazy, so the repository is built on first use inside a test, after the realm rule has set up
     * its source.
     */
    private val users by lazy { RealmUserRepository(realm.source) }

    /** The account webservice and the navigation controller as MyApp's Koin modules join them. */
    private val navigation by lazy { GlobalContext.get().get<NavigationController>() }
    private val account by lazy { GlobalContext.get().get<WebserviceAccount>() }

    @Test
    fun registerLoginReadTheUserAndRefreshTheToken() = runBlocking {
        users.get()
        val signUp = account.signUp("Ada", "Lovelace", "ada@example.com", "secret1", emptyList(), 7, false, false)
        val registered = (signUp as SignUpResult.Success).userResponse
        // Storing the response makes it the signed-in user whose token the following calls send.
        users.saveLoginResponse(registered, isLogin = true, loggedInEmail = true, lastDailyFetched = null)

        val me = (account.getCurrentUser() as CurrentUserResult.Success).user
        assertEquals(registered.id, me.id)
        // The last name from sign-up coming back shows that the fields reached the backend.
        assertEquals("Lovelace", me.lastName)

        // Logging in with the same credentials must return the id registered above.
        val login = account.signUpWithCredentials("ada@example.com", "secret1", 7, emptyList(), 2)
        assertEquals(registered.id, (login as LoginResult.Success).userResponse.id)

        // A password change hands out a new token; the app stores it and goes on as the same user.
        val changed = account.changePassword("secret1", "secret2") as PasswordChangeResult.Success
        assertNotEquals(registered.accessToken, changed.accessToken)
        // Without storing the new token, the next call would still send the token the change
        // replaced.
        users.setAccessToken(changed.accessToken)
        assertEquals(registered.id, (account.getCurrentUser() as CurrentUserResult.Success).user.id)
    }

    @Test
    fun wrongPasswordUnknownUserAndARevokedTokenAreTold() = runBlocking {
        users.get()
        val registered = (account.signUp("Bo", "B", "bo@example.com", "secret1", emptyList(), 7, false, false) as SignUpResult.Success).userResponse
        // A wrong password and an unknown email give distinct results.
        assertEquals(LoginResult.ErrorInvalidPassword, account.signUpWithCredentials("bo@example.com", "wrong12", 7, emptyList(), 2))
        assertEquals(LoginResult.UserNotFound, account.signUpWithCredentials("nobody@example.com", "secret1", 7, emptyList(), 2))

        users.saveLoginResponse(registered, isLogin = true, loggedInEmail = true, lastDailyFetched = null)
        assertEquals(PasswordChangeResult.WrongPassword, account.changePassword("wrong12", "secret2"))
        // This change succeeds, but its new token is not stored, so the repository keeps the
        // revoked one.
        account.changePassword("secret1", "secret2")

        // The old token no longer names a user: the app's invalid-session result and screen.
        assertEquals(CurrentUserResult.InvalidAccessToken, account.getCurrentUser())
        // The same failure also pushes a command onto the navigation flow.
        assertEquals(NavigationController.Command.InvalidAccessToken, navigation.navigationFlow.first())
    }

    @Test
    fun theUsersTagsComeBackAsTheirDietAndIngredients() = runBlocking {
        users.get()
        val registered = (account.signUp("Cy", "C", "cy@example.com", "secret1", emptyList(), 7, false, false) as SignUpResult.Success).userResponse
        users.saveLoginResponse(registered, isLogin = true, loggedInEmail = true, lastDailyFetched = null)

        // Worked case: the rt: tag comes back typed diets and the it: tag typed ingredients, in
        // the order sent.
        assertEquals(true, account.updateTags(listOf("rt:diet_vegan", "it:peanut")))
        val me = (account.getCurrentUser() as CurrentUserResult.Success).user
        assertEquals(listOf("rt:diet_vegan" to "diets", "it:peanut" to "ingredients"), me.foodPreferences.map { it.tag to it.type })
    }

    @Test
    fun anIngredientSearchReturnsTheAskedPage() = runBlocking {
        users.get()
        val first = account.searchIngredients("chick", 1) as IngredientSearchResult.Success
        // Sorted, so the order in which the backend returns the matches doesn't matter.
        assertEquals(listOf("chicken breast", "chickpeas"), first.searchResponse.ingredientTags.map { it.title }.sorted())
        // Both matches fit on page one, so page two holds none of them.
        val second = account.searchIngredients("chick", 2) as IngredientSearchResult.Success
        assertEquals(emptyList<String>(), second.searchResponse.ingredientTags.map { it.title })
    }

    @Test
    fun favoritesAndCollectionsStayWithinTheFavoriteSpace() = runBlocking {
        users.get()
        val registered = (account.signUp("Di", "D", "di@example.com", "secret1", emptyList(), 3, false, false) as SignUpResult.Success).userResponse
        users.saveLoginResponse(registered, isLogin = true, loggedInEmail = true, lastDailyFetched = null)

        assertEquals(true, account.addFavorites(listOf("r1", "r2")))
        val dinner = (account.createCollection("Dinner", arrayOf("r1"), false) as CollectionCreateResult.Success).collection
        // Moving r3 into the collection also counts it as a favorite, as the next line shows.
        assertEquals(true, account.moveRecipesToCollection(dinner.id, listOf("r3"), false))
        assertEquals(listOf("r1", "r2", "r3"), account.getFavorites()!!.favorites.map { it.recipeId }.sorted())
        // single() also asserts that the user has exactly one collection; r2 is a favorite but not
        // in it.
        assertEquals(listOf("r1", "r3"), (account.getCurrentUser() as CurrentUserResult.Success).user.favoriteLists.single().included)

        // Three slots are taken: neither a favorite nor a collection entry may take a fourth.
        assertFalse(account.addFavorites(listOf("r4")))
        assertFalse(account.moveRecipesToCollection(dinner.id, listOf("r5"), false))
        // Both refusals left nothing behind: there are still three favorites.
        assertEquals(3, account.getFavorites()!!.favorites.size)
    }
}
