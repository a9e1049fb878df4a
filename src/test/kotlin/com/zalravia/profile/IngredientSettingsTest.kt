/*
 * Signs a user up with a vegan diet, opens the settings in NavigationActivity through
 * NavigationController and clicks the exclusion row to reach IngredientSettingsFragment. The rows
 * lambda reads that fragment's list each time it is called, so it sees rows rebuilt after a tap.
 * The tap's result is checked in two places: on the stub backend's single user and in what the
 * user repository loads.
 */
package com.zalravia.profile

import com.zalravia.app.zalravia.repository.awaitMain
import android.widget.CheckedTextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.children
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.settings.SettingsFragment
import com.zalravia.profile.settings.ingredients.IngredientSettingsFragment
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

/** The settings' "I don't eat" row opens the ingredient settings, where a tapped ingredient is stored as a dislike. */
@RunWith(RobolectricTestRunner::class)
class IngredientSettingsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aTappedIngredientIsStoredAsDislikedLocallyAndOnTheBackend() {
        val users = GlobalContext.get().get<UserRepository>()
        runBlocking {
            app.signUp("ada@example.org", "secret-1")
            // The diet the user chose (the questionnaire's dislike options are those of the view without it).
            users.saveFoodPreferences(listOf(FoodPreference().apply { tag = "rt:diet_vegan"; type = "diets" }), true)
        }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        GlobalContext.get().get<NavigationController>().openSettings()
        // Waits for the settings fragment's view, since the next line clicks through its binding.
        awaitMain { (host.childFragmentManager.primaryNavigationFragment as? SettingsFragment)?.view != null }
        (host.childFragmentManager.primaryNavigationFragment as SettingsFragment).binding.exclusion.performClick()

        // Empty while another fragment is primary or while the view or list is missing. Every row
        // is cast to CheckedTextView, so a child of any other type fails the cast.
        val rows = {
            ((host.childFragmentManager.primaryNavigationFragment as? IngredientSettingsFragment)?.view
                ?.findViewById<RecyclerView>(R.id.recyclerView)?.children?.toList().orEmpty()).map { it as CheckedTextView }
        }
        awaitMain { rows().any { it.text == "Peanuts" } }
        // For a vegan diet the list holds exactly these three rows, in this order.
        assertEquals(listOf("I eat everything", "Peanuts", "Gluten"), rows().map { it.text.toString() })
        rows().first { it.text == "Peanuts" }.performClick()

        // single() holds because the only user in the stub backend is the one signed up above.
        val backendUser = app.backend.data.users.values.single()
        // Waits for both the backend write and the tapped row's checked state, since the two need
        // not arrive together.
        awaitMain { "it:peanut" in backendUser.foodPreferences && rows().first { it.text == "Peanuts" }.isChecked }
        // Locally the repository's load returns only the peanut tag.
        assertEquals(listOf("it:peanut"), runBlocking { users.loadFoodPreferences() }.map { it.tag })
        assertTrue("it:peanut" in backendUser.foodPreferences)
    }
}
