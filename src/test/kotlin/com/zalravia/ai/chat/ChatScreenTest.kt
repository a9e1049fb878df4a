package com.zalravia.ai.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.presentation.NavigationController
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

/**
 * The AI chat as the app opens it: NavigationActivity, then NavigationController.openChat for the
 * recipe r1 (as the recipe screens' chat button does), showing ChatFragment's ChatScreen; questions
 * go to the stub backend's chats endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var activity: NavigationActivity
    private val screen = ComposeScreen { activity }

    private fun text(id: Int) = activity.getString(id)

    private fun destination() =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController.currentDestination?.id

    /** Signs up, then opens the chat from the main screen. */
    private fun openChat() {
        runBlocking { app.signUp("cook@example.com", "secret1") }
        val controller = Robolectric.buildActivity(NavigationActivity::class.java)
        // The tab screens of the other parts that are not in the build yet stand as plain fragments.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        activity = controller.setup().get()
        // Compose draws its frames on the choreographer's clock from here on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        GlobalContext.get().get<NavigationController>().openChat(NavigationController.ChatContext.RECIPE, "r1")
        screen.waitFor(text(com.zalravia.core.ui.R.string.chatbot_disclaimer))
    }

    private fun questionsSent() = app.backend.data.chats.values.flatMap { chat -> chat.messages.filter { it.role == "user" }.map { it.text } }

    private fun waitForText(part: String) {
        val until = System.currentTimeMillis() + 15_000
        while (screen.texts().none { part in it }) {
            check(System.currentTimeMillis() < until) { "\"$part\" not shown; the screen shows ${screen.texts()}" }
            screen.run()
        }
    }

    @Test
    fun theChatOpensFromTheMainScreenAndStaysOpen() {
        openChat()
        repeat(10) { screen.run() }
        assertEquals(R.id.chatFragment, destination())
        assertTrue(text(com.zalravia.core.ui.R.string.chatbot_title_navigation) in screen.texts())
        assertTrue(text(com.zalravia.core.ui.R.string.chatbot_ask_anything) in screen.texts())
    }

    @Test
    fun aSuggestionTapSendsIt() {
        openChat()
        val suggestion = text(com.zalravia.core.ui.R.string.chatbot_suggestion_question_13)
        screen.waitFor(suggestion)
        screen.tap(screen.nodes().last { with(screen) { suggestion in it.texts() } })
        waitForText("Garlic tomato spaghetti takes")
        assertEquals(listOf(suggestion), questionsSent())
    }
}
