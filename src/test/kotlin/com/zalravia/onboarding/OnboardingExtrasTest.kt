/*
 * Opens the What's new sheet through navigation.openWhatsNew and checks that its button leads to
 * the AI chat. The host, start() and navigation come from OpenedByController. The second test
 * swaps in a RecipeRepository whose current recipes arrive only when the test releases them. That
 * way the button is pressed and the sheet destroyed before that lookup answers.
 */
package com.zalravia.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.zalravia.app.zalravia.OpenedByController
import com.zalravia.app.zalravia.R
import com.zalravia.core.data.model.Recipe
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import unnamed.RecipeRepository

/** What's new, opened by its NavigationController call in NavigationActivity. */
class OnboardingExtrasTest : OpenedByController() {

    @Test
    fun whatsNewOpensAndItsButtonOpensTheChat() {
        start()
        navigation.openWhatsNew()
        // The sheet opens asynchronously, so the test waits until some DialogFragment among the
        // host's children shows its dialog.
        awaitMain { host.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        // Checked by simple name, as the test refers to no sheet class directly.
        assertEquals("WhatsNewBottomSheetFragment", sheet.javaClass.simpleName)

        // Its one slide's button opens the AI chat and closes the sheet.
        sheet.dialog!!.findViewById<Button>(R.id.actionButton)!!.performClick()
        awaitMain { host.navController.currentDestination?.id == R.id.chatFragment }
        assertTrue(navigation.isChatEnabled)
    }

    @Test
    fun theButtonOpensTheChatWhenTheRecipeLookupAnswersAfterTheSheetHasClosed() {
        start()
        // The flipper's recipes come only after the sheet is gone.
        val recipes = CompletableDeferred<List<Recipe>>()
        // Fetched before the override so the wrapper can delegate every other call to the real
        // repository.
        val real = GlobalContext.get().get<RecipeRepository>()
        loadKoinModules(module {
            single<RecipeRepository> {
                object : RecipeRepository by real {
                    /**
                     * Suspends until the test completes the deferred, holding back the recipe
                     * lookup.
                     */
                    override suspend fun getCurrentRecipes(includeExclusive: Boolean) = recipes.await()
                }
            }
        })
        navigation.openWhatsNew()
        awaitMain { host.childFragmentManager.fragments.any { it is DialogFragment && it.dialog?.isShowing == true } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()

        // Kept so the state can still be read once the sheet is gone.
        val sheetLifecycle = sheet.lifecycle
        sheet.dialog!!.findViewById<Button>(R.id.actionButton)!!.performClick()
        // The sheet must reach DESTROYED while the lookup is still held back.
        assertTrue(awaitMain(clockStepMs = 50) { sheetLifecycle.currentState == Lifecycle.State.DESTROYED })
        // Only now does the held lookup answer, with no recipes.
        recipes.complete(emptyList())
        awaitMain { host.navController.currentDestination?.id == R.id.chatFragment }
        assertTrue(navigation.isChatEnabled)
        // The late answer leaves the navigation on the chat.
        assertEquals(R.id.chatFragment, host.navController.currentDestination?.id)
    }
}
