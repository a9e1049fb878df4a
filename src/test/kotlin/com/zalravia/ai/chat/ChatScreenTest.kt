package com.zalravia.ai.chat

import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.core.presentation.NavigationController
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/**
 * The AI chat as the app opens it: NavigationActivity, then NavigationController.openChat for the
 * recipe r1 (as the recipe screens' chat button does), showing ChatFragment's ChatScreen; questions
 * go to the stub backend's chats endpoint. One test a class: each class runs in a JVM of its own, and a
 * chat screen left running stalls Compose's frame clock for a later test in the same JVM.
 */
abstract class ChatTest : OpenedByController() {

    val screen = ComposeScreen { activity }

    fun text(id: Int) = activity.getString(id)

    fun destination() = host.navController.currentDestination?.id

    /** Signs up (unless a guest's), then opens the chat from the main screen. */
    fun openChat(guest: Boolean = false) {
        if (!guest) runBlocking { app.signUp("cook@example.com", "secret1") }
        start()
        // Compose draws its frames on the choreographer's clock from here on.
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        navigation.openChat(NavigationController.ChatContext.RECIPE, "r1")
        screen.waitFor(text(com.zalravia.core.ui.R.string.chatbot_disclaimer))
    }

    fun questionsSent() = app.backend.data.chats.values.flatMap { chat -> chat.messages.filter { it.role == "user" }.map { it.text } }

    fun waitForText(part: String) {
        val until = System.currentTimeMillis() + 15_000
        while (screen.texts().none { part in it }) {
            check(System.currentTimeMillis() < until) { "\"$part\" not shown; the screen shows ${screen.texts()}" }
            screen.run()
        }
    }

    fun sheetShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** The chat's bottom sheet (its own window), once it shows. */
    fun sheet(): ComposeScreen {
        val until = System.currentTimeMillis() + 15_000
        while (!sheetShown()) {
            check(System.currentTimeMillis() < until) { "no sheet shown; the screen shows ${screen.texts()}" }
            screen.run()
        }
        return ComposeScreen({ activity }, { ShadowDialog.getLatestDialog().window!! })
    }

    /** The destination once it is [expected], or after 15 s. */
    fun destinationAfter(expected: Int): Int? {
        val until = System.currentTimeMillis() + 15_000
        while (destination() != expected && System.currentTimeMillis() < until) screen.run()
        return destination()
    }

    /** Types [question] into the chat's field and sends it with the keyboard's send action. */
    fun ask(question: String) {
        val field = screen.nodes().single { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.RequestFocus].action!!.invoke()
        screen.run()
        if (question.isNotEmpty()) field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(question))
        screen.run()
        field.config[SemanticsActions.OnImeAction].action!!.invoke()
        screen.run()
    }
}

class ChatScreenTest : ChatTest() {
    @Test
    fun theChatOpensFromTheMainScreenAndStaysOpen() {
        openChat()
        repeat(10) { screen.run() }
        assertEquals(R.id.chatFragment, destination())
        assertTrue(text(com.zalravia.core.ui.R.string.chatbot_title_navigation) in screen.texts())
        assertTrue(text(com.zalravia.core.ui.R.string.chatbot_ask_anything) in screen.texts())
    }
}

class ChatSuggestionTest : ChatTest() {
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

class ChatQuestionTest : ChatTest() {
    @Test
    fun aTypedQuestionIsSentAndItsAnswerShows() {
        openChat()
        ask("How long does it take?")
        waitForText("Garlic tomato spaghetti takes")
        assertEquals(listOf("How long does it take?"), questionsSent())
    }
}

class ChatEmptyQuestionTest : ChatTest() {
    @Test
    fun anEmptyQuestionSendsNothing() {
        openChat()
        ask("")
        repeat(10) { screen.run() }
        assertEquals(emptyList<String>(), questionsSent())
    }
}

class ChatGuestTest : ChatTest() {
    @Test
    fun aGuestIsSentToAccountCreation() {
        openChat(guest = true)
        // A guest's chat asks for an account on its sheet; its button opens the account creation.
        val sheet = sheet()
        sheet.waitFor(text(com.zalravia.core.ui.R.string.sheet_chat_no_account_headline))
        val button = text(com.zalravia.core.ui.R.string.sheet_chat_no_account_button)
        sheet.tap(sheet.nodes().last { with(sheet) { button in it.texts() } })
        assertEquals(R.id.accountCreationFragment, destinationAfter(R.id.accountCreationFragment))
    }
}

class ChatLimitTest : ChatTest() {
    @Test
    fun aFreeUserAtTheLimitIsOfferedPremium() {
        openChat()
        ask("How long does it take?")
        waitForText("Garlic tomato spaghetti takes")
        repeat(5) { screen.run() }
        assertFalse("one question is below the limit", sheetShown())
        // Four questions counted so far; the fifth reaches remote config's free limit of five.
        app.backend.data.chats.values.single().meaningfulRequests = 4
        ask("How many calories?")
        val sheet = sheet()
        sheet.waitFor(text(com.zalravia.core.ui.R.string.sheet_chat_limit_reached_headline))
        val button = text(com.zalravia.core.ui.R.string.sheet_chat_limit_reached_button)
        sheet.tap(sheet.nodes().last { with(sheet) { button in it.texts() } })
        assertEquals(R.id.paywallNavigationFragment, destinationAfter(R.id.paywallNavigationFragment))
    }
}
