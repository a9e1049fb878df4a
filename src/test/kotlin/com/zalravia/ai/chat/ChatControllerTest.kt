/*
 * Checks that ChatController.openChat turns a chat context and a recipe id into one navigation
 * command. The command is a Navigate to chatFragment whose bundle, read back through
 * ChatFragmentArgs, carries the context's name and the recipe id. The subscription repository and
 * the tracker are proxies that answer null to every call.
 */
package com.zalravia.ai.chat

import com.zalravia.core.R
import com.zalravia.core.presentation.NavigationController
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AnalyticsTracker
import unnamed.ChatFragmentArgs
import unnamed.SubscriptionRepository

/** Opening the AI chat from a recipe: the chat screen is asked for with the recipe's context. */
@RunWith(RobolectricTestRunner::class)
class ChatControllerTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * Builds a proxy of the reified interface whose methods all return null; a method with a
     * primitive return type would throw when its null is unboxed.
     */
    private inline fun <reified T> silent(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun openingTheChatFromARecipeSendsTheChatCommand() = runBlocking {
        val navigation = NavigationController()
        ChatController(navigation, silent<SubscriptionRepository>(), silent<AnalyticsTracker>())
            .openChat(NavigationController.ChatContext.RECIPE, "recipe-7")

        // first() suspends until a command is emitted, and the cast fails the test for any other
        // command type.
        val command = navigation.navigationFlow.first() as NavigationController.Command.Navigate
        assertEquals(R.id.chatFragment, command.destinationId)
        val args = ChatFragmentArgs.fromBundle(command.args!!)
        assertEquals("RECIPE", args.context)
        assertEquals("recipe-7", args.recipeId)
    }
}
