/*
 * Runs AIRepositoryImpl against the stub backend, with a Realm user store and Robolectric shared
 * preferences. The user store supplies the token the AI webservice sends, and a proxy
 * AnalyticsTracker records the errors the repository tracks. The store and repository are lazy, so
 * they are first built inside a test, after the rules have set up Realm and the server. The tests
 * cover a chat answered, continued and found again for its recipe, a refused token, and the nudge
 * timing kept in preferences.
 */
package com.zalravia.ai

import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.ai.WebserviceAIImpl
import com.zalravia.tracking.model.ErrorContext
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnalyticsTracker
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** The AI chat's repository: messages sent to and answered by the stub backend through the app's AI webservice. */
@RunWith(RobolectricTestRunner::class)
class AIRepositoryImplTest {

    /**
     * Stops the global Koin context after each test, so the next test can start one again.
     */
    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    /**
     * Lazy, so realm.source is read only once AppRealmRule has been applied.
     */
    private val users by lazy { RealmUserRepository(realm.source) }
    private val preferences by lazy {
        RuntimeEnvironment.getApplication().getSharedPreferences("chat", 0)
    }
    /**
     * Each entry is the error context and HTTP status passed to trackErrorOccurred, in call order.
     */
    private val trackedErrors = mutableListOf<Pair<ErrorContext, Int>>()

    /** Records the errors the repository tracks; the other tracking calls do nothing here. */
    private val tracking = Proxy.newProxyInstance(
        AnalyticsTracker::class.java.classLoader, arrayOf(AnalyticsTracker::class.java)
    ) { _, method, args ->
        if (method.name == "trackErrorOccurred") trackedErrors += (args[0] as ErrorContext) to (args[1] as Int)
        // The proxy must return a Boolean for primitive boolean methods, because a null cannot be
        // unboxed; every other return type, including Unit, gets null.
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as AnalyticsTracker

    private val repository by lazy {
        AIRepositoryImpl(
            dispatcher = Dispatchers.IO,
            preferences = preferences,
            tracking = tracking,
            webserviceAI = WebserviceAIImpl(users)
        )
    }

    @Test
    fun aMessageIsAnsweredAndTheChatContinuesAndComesBackForItsRecipe() = runBlocking {
        server.logIn(users, "cook@example.com")

        val chat = repository.sendMessage("RECIPE", "How long does it take?", "r1")!!
        assertEquals(listOf("user", "model"), chat.messages.map { it.role })
        assertTrue(chat.messages.last().firstText!!.contains("Garlic tomato spaghetti"))
        // The first message counts as one meaningful request.
        assertEquals(1, chat.meaningfulRequests)

        val continued = repository.sendChatMessage(chat.id, "RECIPE", "Which ingredients do I need?", "r1")!!
        assertEquals(chat.id, continued.id)
        // Four messages: the first question and answer plus the new question and its answer, in
        // the same chat.
        assertEquals(4, continued.messages.size)

        // The chat stored for this context and recipe equals the continued one, so it holds the
        // latest exchange.
        val (stored, _) = repository.requestRecipeSuggestions("RECIPE", "r1")!!
        assertEquals(continued, stored)
    }

    @Test
    fun aRefusedRequestGivesNoChatAndIsTrackedAsAChatError() = runBlocking {
        server.logIn(users, "cook@example.com")
        // The token is replaced after login, so the user is still stored but every request is
        // refused.
        users.setAccessToken("not-a-token")

        assertNull(repository.sendMessage("RECIPE", "How long does it take?", "r1"))
        assertNull(repository.requestRecipeSuggestions("RECIPE", "r1"))
        // Each of the two calls tracks one CHAT error with status 401.
        assertEquals(listOf(ErrorContext.CHAT to 401, ErrorContext.CHAT to 401), trackedErrors)
    }

    @Test
    fun theNudgeWaitsThreeDaysAfterFirstOpenThenTwelveDaysAfterTheLastOne() {
        // One day in milliseconds: 86,400,000.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        // First open two days ago and last nudge twenty days ago: under three days since first
        // open, so hasNudgeBeenSeen answers false.
        preferences.edit().putLong("FIRST_OPEN_MILLIS", now - 2 * day).commit()
        repository.updateNudgeSeen(now - 20 * day)
        assertFalse(repository.hasNudgeBeenSeen())

        preferences.edit().putLong("FIRST_OPEN_MILLIS", now - 10 * day).commit()
        // First open now ten days ago, and twenty days since the last nudge exceeds twelve, so it
        // answers true.
        assertTrue(repository.hasNudgeBeenSeen())
        // A nudge five days ago is under twelve days, so it answers false again.
        repository.updateNudgeSeen(now - 5 * day)
        assertFalse(repository.hasNudgeBeenSeen())
    }
}
