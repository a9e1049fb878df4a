/*
 * Opens recipe pages from NavigationActivity through NavigationController, with StubBackendRule
 * providing the backend data and StoreOfferings the store's offerings. Compose screens are read
 * through ComposeScreen, which waits for texts, taps nodes and runs the UI; view-based screens are
 * read through shownTexts on the host's primary fragment. Waits on the backend loop with a
 * 30-second limit and fail through check with a message naming what did not arrive.
 */
package com.zalravia.recipe

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.layOut
import com.zalravia.app.zalravia.repository.shownTexts
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.ComposeScreen
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.recipedetails.RecipeDetailFragment
import com.zalravia.billing.StoreOfferings
import com.zalravia.core.analytics.AppSection
import com.zalravia.recipe.rating.RecipeRatingBottomSheet
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import unnamed.RealmUserRepository
import unnamed.RecipeRepository
import unnamed.SubscriptionRepository
import unnamed.UserDatabaseProvider

/** A recipe's nutrition detail, rating sheet and author's page, opened from NavigationActivity as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class RecipePagesTest {

    /**
     * Its backend data is read directly to compare like counts and titles.
     */
    @get:Rule
    val server = StubBackendRule()

    /**
     * The rating test adds its offering to this rule through offer.
     */
    @get:Rule
    val store = StoreOfferings()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun theNutritionDetailShowsTheRecipesValuesLockedBelowTheMainRows() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // A single idle lets the navigation commit before the destination id is checked.
        GlobalContext.get().get<NavigationController>().openNutritionalValues("r1")
        shadowOf(Looper.getMainLooper()).idle()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        assertEquals(R.id.nutritionalValuesDetailFragment, navController.currentDestination?.id)

        val screen = ComposeScreen { activity }
        screen.waitFor("Calories")
        val texts = screen.texts()
        // An unpaid user: the banner, and the main rows' values (520 kcal from the backend's recipe).
        assertTrue(texts.toString(), "Try Premium" in texts)
        // For example, a row reading "520 kcal" passes, because it starts with 520 and ends with
        // kcal.
        assertTrue(texts.toString(), texts.any { it.startsWith("520") && it.endsWith("kcal") })
    }

    @Test
    fun theRatingSheetSendsTheVoteAndOffersPremiumAfterALikeWhosePurchaseIsRefused() {
        // The same id names the offering and its annual package's product; 47_990_000 is the
        // €47.99 price at a million units per euro.
        val default = "com.zalravia.ZalraVia.mealplan.default"
        with(store) { offer(offering(default, pkg("\$rc_annual", default, "€47.99", 47_990_000))) }
        // Logs the test user in through the user repository, cast to RealmUserRepository; the cast
        // fails if Koin binds another type.
        server.logIn(GlobalContext.get().get<UserDatabaseProvider>() as RealmUserRepository, "cook@example.com")
        // The count before the vote; the loop below waits for it to grow by exactly one.
        val likes = server.backend.data.recipes.getValue("r1").likeCount
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openRecipeDetails("r1", AppSection.FLIPPER)
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // Cast directly, so the detail screen must already be primary after one idle.
        val recipeScreen = host.childFragmentManager.primaryNavigationFragment as RecipeDetailFragment
        // The recipe's rate button (RecipeDetailFragment.onRateClick) opens the rating sheet.
        recipeScreen.onRateClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails unless exactly one rating sheet was added to the recipe screen's child
        // fragments.
        val sheet = recipeScreen.childFragmentManager.fragments.filterIsInstance<RecipeRatingBottomSheet>().single()
        // The second source gives the sheet's dialog window, so nodes inside the sheet can be
        // found as well as the activity's.
        val screen = ComposeScreen({ activity }, { sheet.requireDialog().window!! })

        screen.waitFor("Did you like this recipe?")
        // Taps the first node whose texts include Yes.
        with(screen) { tap(nodes().first { "Yes" in it.texts() }) }
        val until = System.currentTimeMillis() + 30_000
        // screen.run keeps the UI moving while the vote travels to the backend.
        while (server.backend.data.recipes.getValue("r1").likeCount != likes + 1) {
            check(System.currentTimeMillis() < until) { "the like did not reach the backend" }
            screen.run()
        }
        // An unpaid user's like is followed by the sheet's premium offer.
        screen.waitFor("Cook every recipe with Premium")
        with(screen) { tap(nodes().first { "Subscribe now" in it.texts() }) }
        val refusedBy = System.currentTimeMillis() + 30_000
        // Keeps running the screen until the store reports its refusal on the sheet, or 30 seconds
        // pass.
        while (!store.refusalShown(sheet)) {
            check(System.currentTimeMillis() < refusedBy) { "the store's refusal is not reported" }
            screen.run()
        }
        // The refused purchase leaves the user without any access.
        assertFalse(GlobalContext.get().get<SubscriptionRepository>().hasAnyAccess())
    }

    @Test
    fun theAuthorsPageShowsTheAuthorsRecipes() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The recipe screen has loaded the recipe whose author it links to.
        runBlocking { GlobalContext.get().get<RecipeRepository>().fetchRecipe("r1", true) }
        GlobalContext.get().get<NavigationController>().openAuthorRecipe("r1", "Mira Holt")
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        fun texts() = screenTexts(host)
        val until = System.currentTimeMillis() + 30_000
        // The seed's author a1 wrote r1, r3 and r4.
        while (!texts().containsAll(authorsTitles + "Acme Mira Holt")) {
            // The message lists the texts on screen when the wait gives up.
            check(System.currentTimeMillis() < until) { "the author's page shows ${texts()}" }
            // Each round moves the main looper's clock by 50 ms and sleeps 20 ms for background
            // work.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(R.id.authorFragment, host.navController.currentDestination?.id)
        // A recipe outside the author's must not be listed.
        assertTrue(texts().none { it == "Chickpea coconut curry" })
    }

    @Test
    fun aRecipesDetailShowsItsOwnType() {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        GlobalContext.get().get<NavigationController>().openRecipeDetails("r4", AppSection.FLIPPER)
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The seed's chicken dish: its type row reads "Poultry" (the label every unknown type falls back to is "Vegan").
        awaitMain(clockStepMs = 50) { host.childFragmentManager.primaryNavigationFragment is RecipeDetailFragment && "Start cooking" in screenTexts(host) }
        // The text list doubles as the failure message, so a failure shows what the screen held.
        assertTrue(screenTexts(host).toString(), "Poultry" in screenTexts(host))
    }

    /** The texts of the screen [host] shows, laid out 4000 px high. */
    private fun screenTexts(host: NavHostFragment): List<String> =
        host.childFragmentManager.primaryNavigationFragment?.view?.shownTexts(4000).orEmpty()

    /**
     * The author page must list all three titles, and the loop also requires the author line.
     */
    private val authorsTitles = listOf("Garlic tomato spaghetti", "Peanut butter banana oats", "Lemon chicken with potatoes")
}
