/*
 * Drives WebserviceAIImpl against the stub backend from StubBackendRule, with a user repository on
 * the Realm that AppRealmRule provides. Each test logs a user in and builds the webservice on that
 * repository. It then checks chats through their Response.Success results, or through the HTTP
 * status that Response.Error carries.
 */
package com.zalravia.network.webservice.ai

import com.zalravia.core.data.model.network.Response
import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** AI chats through WebserviceAIImpl and the app's HTTP client. */
@RunWith(RobolectricTestRunner::class)
class WebserviceAIImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    /**
     * Lazy so the repository is first built inside a test, after the rules have run, and not when
     * JUnit constructs the class.
     */
    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun aChatIsStartedContinuedAndListedForItsRecipe() = runBlocking {
        server.logIn(users, "cook@example.com")
        val ai = WebserviceAIImpl(users)

        val chat = (ai.createChat("RECIPE", "How long does the pasta take?", "r1") as Response.Success).result
        assertEquals("r1", chat.recipeId)
        val continued = (ai.updateChat(chat.id, "RECIPE", "And without garlic?", "r1") as Response.Success).result
        // Only messages with the user role are counted: the first question and the follow-up make
        // two, whatever other roles the chat holds.
        assertEquals(2, continued.messages.count { it.role == "user" })

        val forRecipe = (ai.getChat("RECIPE", "r1") as Response.Success).result
        assertEquals(listOf(chat.id), forRecipe.results.map { it.id })
        // Both listings hold only the one chat's id, so updating the chat kept its id and did not
        // start a second chat.
        assertEquals(listOf(chat.id), (ai.getAllChats() as Response.Success).result.results.map { it.id })
    }

    @Test
    fun unknownChatsAndAnInvalidTokenAreErrors() = runBlocking {
        server.logIn(users, "cook@example.com")
        val ai = WebserviceAIImpl(users)
        assertEquals(404, (ai.updateChat("no-such-chat", "RECIPE", "Hello?", null) as Response.Error).code)

        // This access token is one the stub does not know, so the next call comes back as an Error
        // with code 401.
        users.setAccessToken("not-a-token")
        assertEquals(401, (ai.getAllChats() as Response.Error).code)
    }
}
