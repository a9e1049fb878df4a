package com.zalravia.mealplanner.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.R
import com.zalravia.mealplanner.onboarding.dietselection.MealPlannerDietSelectionFragment
import com.zalravia.mealplanner.onboarding.ingredientselection.MealPlannerIngredientSelectionFragment
import com.zalravia.mealplanner.onboarding.reminder.MealPlannerOnboardingReminderFragment
import com.zalravia.mealplanner.onboarding.result.MealPlannerOnboardingResultFragment
import com.zalravia.mealplanner.onboarding.yourdiet.MealPlannerYourDietFragment
import com.zalravia.mealplanner.viewmodel.MealPlannerEmptyWeekViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.SubscriptionRepository

/**
 * The meal planner's onboarding as the planner tab opens it for a new planner user (a subscriber whose empty week
 * has no plan yet: "plan for me" opens the diet selection), walked by its screens' buttons in NavigationActivity on
 * MyApp's modules, the app's realm and the stub backend's questionnaire: the chosen diet and dislikes become the
 * user's food preferences, the reminder is set, and the walk ends back on the planner tab.
 */
@RunWith(RobolectricTestRunner::class)
class MealPlannerOnboardingWalkTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private lateinit var host: NavHostFragment

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Waits for the screen [T] and for [shown] on it; returns its view. */
    private inline fun <reified T : Fragment> screen(shown: String): View {
        var view: View? = null
        awaitMain {
            view = (host.childFragmentManager.primaryNavigationFragment as? T)?.view?.also { it.layOut() }
            view?.texts()?.contains(shown) == true
        }
        return checkNotNull(view) { "${T::class.simpleName} not shown; at ${host.navController.currentDestination}" }
            .also { check(shown in it.texts()) { "\"$shown\" not on ${T::class.simpleName}: ${it.texts()}" } }
    }

    private fun View.rowWith(text: String): View =
        findViewById<RecyclerView>(R.id.recyclerView)!!.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .first { text in it.texts() }

    @Test
    fun aNewPlannerUserWalksThePlannerOnboardingAndTheAnswersAreTheirs() {
        runBlocking { app.signUp("planner@example.com", "secret123") }
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        activity.binding.navigation.selectedItemId = com.zalravia.app.zalravia.R.id.mealPlannerWeekSwitcherFragment
        host = activity.supportFragmentManager.findFragmentById(com.zalravia.app.zalravia.R.id.container) as NavHostFragment
        awaitMain { host.navController.currentDestination?.id == com.zalravia.app.zalravia.R.id.mealPlannerWeekSwitcherFragment }

        runBlocking { GlobalContext.get().get<SubscriptionRepository>().refreshSubscription() }
        // The empty week's "plan for me": no curated plan yet, so the planner's onboarding opens.
        GlobalContext.get().get<MealPlannerEmptyWeekViewModel>().planForMe()

        screen<MealPlannerDietSelectionFragment>("Do you follow a diet?").rowWith("Vegetarian").performClick()
        awaitMain { screen<MealPlannerDietSelectionFragment>("Vegetarian").findViewById<View>(R.id.btnContinue)!!.isEnabled }
        screen<MealPlannerDietSelectionFragment>("Vegetarian").findViewById<View>(R.id.btnContinue)!!.performClick()
        screen<MealPlannerYourDietFragment>("Vegetarian").findViewById<View>(R.id.button)!!.performClick()
        val dislikes = screen<MealPlannerIngredientSelectionFragment>("Peanuts")
        (dislikes.rowWith("Peanuts") as CheckBox).performClick()
        awaitMain { (screen<MealPlannerIngredientSelectionFragment>("Peanuts").rowWith("Peanuts") as CheckBox).isChecked }
        screen<MealPlannerIngredientSelectionFragment>("Peanuts").findViewById<View>(R.id.button)!!.performClick()
        val result = screen<MealPlannerOnboardingResultFragment>(app.context.getString(R.string.mp_onboarding_confirmation30_title))
        // The recipe count has arrived (the title above depends on it), so the loading indicator is gone.
        awaitMain { result.findViewById<View>(R.id.pbLoading)!!.visibility == View.GONE }
        assertEquals(View.GONE, result.findViewById<View>(R.id.pbLoading)!!.visibility)
        result.findViewById<View>(R.id.btnConfirm)!!.performClick()
        screen<MealPlannerOnboardingReminderFragment>(app.context.getString(R.string.mp_onboarding_button_reminder_activate))
            .findViewById<View>(R.id.saveButton)!!.performClick()

        awaitMain { host.navController.currentDestination?.id == com.zalravia.app.zalravia.R.id.mealPlannerWeekSwitcherFragment }
        assertEquals(com.zalravia.app.zalravia.R.id.mealPlannerWeekSwitcherFragment, host.navController.currentDestination?.id)
        val user = runBlocking { GlobalContext.get().get<UserRepository>().getUser() }
        assertEquals(setOf("rt:diet_vegetarian", "it:peanut"), user.foodPreferences.map { it.tag }.toSet())
        assertNotNull(user.planningTime)
    }

}
