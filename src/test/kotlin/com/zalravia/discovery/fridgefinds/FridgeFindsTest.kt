package com.zalravia.discovery.fridgefinds

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Fridge finds, opened from NavigationActivity through NavigationController as the app opens it, on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class FridgeFindsTest {

    @get:Rule
    val server = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    private fun openFridgeFinds(): FridgeFindsFragment {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openFridgeFinds()
        // A user types after the screen has settled (the search drops the field's first, empty text).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        assertEquals(R.id.fridgeFindsFragment, host.navController.currentDestination?.id)
        return host.childFragmentManager.primaryNavigationFragment as FridgeFindsFragment
    }

    private fun FridgeFindsFragment.textViews(): List<TextView> {
        val root = requireView()
        root.layOut(4000)
        val out = mutableListOf<TextView>()
        fun walk(v: View) {
            if (v is TextView && v !is EditText) out += v
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(root)
        return out
    }

    /** Runs the main looper (the search waits 750 ms after typing) until [text] is shown (on a marked chip if [chosen]). */
    private fun FridgeFindsFragment.waitFor(text: String, chosen: Boolean = false): TextView {
        var shown: TextView? = null
        check(awaitMain(clockStepMs = 50) {
            shown = textViews().firstOrNull { it.text.toString() == text && (!chosen || (it.parent as View).isSelected) }
            shown != null
        }) { "fridge finds shows ${textViews().map { it.text }}, not $text" }
        return shown!!
    }

    /** Runs the main looper until [text] is no longer shown (a removed row leaves after its animation). */
    private fun FridgeFindsFragment.waitForNo(text: String) =
        check(awaitMain(clockStepMs = 50) { textViews().none { it.text.toString() == text } }) { "fridge finds still shows $text" }

    @Test
    fun aTypedIngredientFindsTheRecipesWithIt() {
        val screen = openFridgeFinds()
        screen.requireView().requireViewById<EditText>(R.id.searchField).setText("tomato")
        // The backend's ingredient suggestion; choosing it searches the recipes holding it.
        (screen.waitFor("tomato").parent as View).performClick()
        screen.waitFor("Garlic tomato spaghetti")
        screen.waitFor("Tomato potato soup")
        assertEquals(emptyList<String>(), screen.textViews().map { it.text.toString() }.filter { it == "Chickpea coconut curry" })
    }

    @Test
    fun theChosenIngredientsRowDropsAndAddsIngredients() {
        val screen = openFridgeFinds()
        val field = screen.requireView().requireViewById<EditText>(R.id.searchField)
        field.setText("tomato")
        (screen.waitFor("tomato").parent as View).performClick()
        screen.waitFor("Garlic tomato spaghetti")
        field.setText("potato")
        (screen.waitFor("potato").parent as View).performClick()
        // The row's chosen tomato, tapped, is dropped: potato's recipes, tomato a recent ingredient beside it.
        (screen.waitFor("tomato", chosen = true).parent as View).performClick()
        screen.waitFor("Lemon chicken with potatoes")
        screen.waitFor("potato", chosen = true)
        // The recent tomato, tapped, is added again: only the recipe with both stays.
        (screen.waitFor("tomato").parent as View).performClick()
        screen.waitFor("tomato", chosen = true)
        screen.waitForNo("Lemon chicken with potatoes")
        screen.waitFor("Tomato potato soup")
    }

    @Test
    fun anUnknownIngredientShowsNoRecipesFound() {
        val screen = openFridgeFinds()
        screen.requireView().requireViewById<EditText>(R.id.searchField).setText("dragonfruit")
        screen.waitFor("No recipes found")
    }

    @Test
    fun typingAfterTheAppWasLeftAndReopenedStillSearches() {
        val controller = Robolectric.buildActivity(NavigationActivity::class.java).setup()
        GlobalContext.get().get<NavigationController>().openFridgeFinds()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        val screen = host.childFragmentManager.primaryNavigationFragment as FridgeFindsFragment
        // The user leaves the app and comes back (onPause clears the field).
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen.requireView().requireViewById<EditText>(R.id.searchField).setText("dragonfruit")
        screen.waitFor("No recipes found")
    }
}
