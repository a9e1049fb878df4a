/*
 * Opens the ingredient selection screen from the profile dashboard's "do not eat" row inside
 * NavigationActivity. It then checks that a checked and confirmed Peanuts row becomes a stored
 * food preference of type "ingredients". Setup comes first: the user is signed up, a vegetarian
 * diet is stored, and the repository updates its diet information. Only then are the activity and
 * the dashboard opened. Each step waits on the main looper, because navigation and the stored
 * preferences change asynchronously.
 */
package com.zalravia.mealplanner.onboarding.ingredientselection

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.R
import com.zalravia.profile.dashboard.ProfileDashboardFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The graph's ingredientSelectionFragment as the profile dashboard's "do not eat" row opens it in NavigationActivity
 * (MyApp's modules, the stub backend's questionnaire): an ingredient picked there becomes the user's stored dislike.
 */
@RunWith(RobolectricTestRunner::class)
class IngredientSelectionTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var host: NavHostFragment

    /**
     * The nav host's primary navigation fragment is the destination currently shown.
     */
    private fun shown(): Fragment? = host.childFragmentManager.primaryNavigationFragment

    /**
     * This collects every TextView's text, depth first; a CheckBox is a TextView, so its own label
     * counts.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * The view is laid out first, so the RecyclerView has bound its rows. Only attached children
     * are searched. The result is null while another fragment is shown, while no row contains
     * "Peanuts", or when that row is not a CheckBox.
     */
    private fun peanutRow(): CheckBox? = (shown() as? IngredientSelectionFragment)?.view?.also { it.layOut() }
        ?.findViewById<RecyclerView>(R.id.recyclerView)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
        ?.firstOrNull { "Peanuts" in it.texts() } as? CheckBox

    @Test
    fun anIngredientPickedFromTheProfilesDoNotEatRowIsStored() {
        // signUp is suspending, so it runs inside runBlocking.
        runBlocking { app.signUp("ada@example.org", "secret-1") }
        // The diet the user's onboarding stored: the dislikes questionnaire is the one its diet does not answer.
        val diet = FoodPreference().apply { tag = "rt:diet_vegetarian"; type = "diets"; title = "Vegetarian" }
        // This stores a vegetarian diet as the user's only food preference before the diet info is
        // updated.
        app.users.setFoodPreferencesAndReset(listOf(diet), false)
        GlobalContext.get().get<UserRepository>().updateDietInfo()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        host = activity.supportFragmentManager.findFragmentById(com.zalravia.app.zalravia.R.id.container) as NavHostFragment
        // The dashboard is opened through the Koin-provided NavigationController, and the test
        // waits for its view to exist.
        GlobalContext.get().get<NavigationController>().openProfileDashboard()
        awaitMain { (shown() as? ProfileDashboardFragment)?.view != null }

        (shown() as ProfileDashboardFragment).binding.overview.clDoNotEat.performClick()
        awaitMain { peanutRow() != null }
        // If the row never appears, the message names the fragment shown and its texts.
        checkNotNull(peanutRow()) { "no Peanuts row; shown: ${shown()} ${shown()?.view?.texts()}" }
        // The row is looked up again before each use, because the list may rebind its views.
        peanutRow()!!.performClick()
        awaitMain { peanutRow()?.isChecked == true }
        shown()!!.requireView().findViewById<View>(R.id.continueButton)!!.performClick()

        // Confirming returns to the dashboard, and the stored preferences must gain "it:peanut",
        // as exactly one entry of type "ingredients".
        awaitMain { shown() is ProfileDashboardFragment && app.users.get().foodPreferences.any { it.tag == "it:peanut" } }
        assertEquals(listOf("ingredients"), app.users.get().foodPreferences.filter { it.tag == "it:peanut" }.map { it.type })
    }
}
