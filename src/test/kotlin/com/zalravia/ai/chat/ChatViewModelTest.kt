/*
 * Builds ChatViewModel by hand on AppRepositories' rule chain, which supplies a signed-up user,
 * preferences, a tracker and a stub backend. A real AIRepositoryImpl and AI webservice carry the
 * messages to that backend. Each test waits on the ui state with awaitMain: first for
 * isInitialDataSet, then for isSending to clear with enough Text items. The second test points
 * Host.backend at a closed port to make one send fail, restores it, and checks that retry adds to
 * the chat already on the server.
 */
package com.zalravia.ai.chat

import com.zalravia.app.zalravia.repository.awaitMain
import android.os.Looper
import com.zalravia.ai.AIRepositoryImpl
import com.zalravia.app.zalravia.Host
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.ai.WebserviceAIImpl
import io.ktor.http.Url
import java.net.ServerSocket
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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
import org.robolectric.Shadows.shadowOf
import unnamed.RecipeRepository
import unnamed.SpeechToTextController
import unnamed.SubscriptionRepository

/** The AI chat screen's view model: a question about a recipe sent and answered by the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Created with the test instance, so its rules can be handed to JUnit through the field below.
     */
    private val app = AppRepositories()

    /**
     * The chain applies app's rules in a fixed order around each test.
     */
    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * RevenueCat's repository and the recipe repository are off this path (no subscription; the
     * answer names no recipes): their calls answer false, an empty entitlement list or nothing.
     */
    private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        when {
            // observeEntitlements gets a flow holding no entitlements, so the view model sees a
            // free user instead of a null flow.
            method.name == "observeEntitlements" -> MutableStateFlow(emptyList<String>())
            // Primitive boolean methods answer false, because a null return cannot be unboxed.
            method.returnType == java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as T

    @Test
    fun aQuestionAboutTheRecipeIsAnsweredInTheChat() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val viewModel = ChatViewModel(
            aiRepository = AIRepositoryImpl(Dispatchers.IO, app.preferences, app.tracking, WebserviceAIImpl(app.users)),
            chatContext = "RECIPE",
            navigationController = NavigationController(),
            recipeId = "r1",
            recipeRepository = silent<RecipeRepository>(),
            remoteConfig = RemoteConfig(),
            speechToTextController = SpeechToTextController(app.context),
            subscriptionRepository = silent<SubscriptionRepository>(),
            tracking = app.tracking,
            userRepository = app.userRepository
        )
        val state = viewModel.getUiState()
        // Waits for the initial data, so the sent message comes after the header.
        awaitMain { state.value.isInitialDataSet }
        assertFalse(state.value.isAnonymous)
        assertTrue(state.value.data.first() is ChatViewModel.ChatItem.Header)

        viewModel.sendMessage("How long does it take?")
        // Two Text items are the question and the answer, and a false isSending means the send has
        // finished.
        awaitMain { !state.value.isSending && state.value.data.count { it is ChatViewModel.ChatItem.Text } >= 2 }

        val texts = state.value.data.filterIsInstance<ChatViewModel.ChatItem.Text>().map { it.message }
        assertEquals(listOf("user", "model"), texts.map { it.role })
        assertTrue(texts.last().firstText!!.contains("Garlic tomato spaghetti"))
    }

    @Test
    fun aRetryAfterAFailedSendContinuesTheSameChat() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val viewModel = ChatViewModel(
            aiRepository = AIRepositoryImpl(Dispatchers.IO, app.preferences, app.tracking, WebserviceAIImpl(app.users)),
            chatContext = "RECIPE",
            navigationController = NavigationController(),
            recipeId = "r1",
            recipeRepository = silent<RecipeRepository>(),
            remoteConfig = RemoteConfig(),
            speechToTextController = SpeechToTextController(app.context),
            subscriptionRepository = silent<SubscriptionRepository>(),
            tracking = app.tracking,
            userRepository = app.userRepository
        )
        val state = viewModel.getUiState()
        awaitMain { state.value.isInitialDataSet }
        viewModel.sendMessage("How long does it take?")
        awaitMain { !state.value.isSending && state.value.data.count { it is ChatViewModel.ChatItem.Text } >= 2 }
        // The first exchange created exactly one chat on the server.
        assertEquals(1, app.backend.data.chats.size)

        // The next question does not reach the server (nothing listens on the port): the chat shows its error.
        Host.backend = Url("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        viewModel.sendMessage("How many calories?")
        // The failed send ends as an Error item in the chat's data.
        awaitMain { state.value.data.any { it is ChatViewModel.ChatItem.Error } }
        assertFalse(state.value.isSending)
        // Restored before the retry, so the retried question reaches the stub backend.
        Host.backend = Url(app.backend.baseUrl)

        // Try again, as the error item's button does.
        viewModel.retry()
        // Four Text items: the first exchange plus the retried question and its answer.
        awaitMain { !state.value.isSending && state.value.data.count { it is ChatViewModel.ChatItem.Text } >= 4 }
        assertEquals(1, app.backend.data.chats.size)
        // Still one chat, now with four messages, so the retry continued the existing chat instead
        // of creating a second one.
        assertEquals(4, app.backend.data.chats.values.single().messages.size)
    }
}
