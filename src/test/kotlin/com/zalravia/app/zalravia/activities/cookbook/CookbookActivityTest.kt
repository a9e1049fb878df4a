/*
 * Builds CookbookActivity from its createIntent with a voucher code against StubBackendRule's
 * backend. Each test then polls until the screen starts NavigationActivity and finishes itself.
 * Favorites are read from the Koin FavoriteRecipeRepository: a known code adds its recipes and
 * opens the favorites tab, while an unknown code adds none. stopKoin after each test clears the
 * global Koin context, so the next test's application can start its own.
 */
package com.zalravia.app.zalravia.activities.cookbook

import com.zalravia.app.zalravia.repository.awaitMain
import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.CookbookActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.FavoriteRecipeRepository

/** The cookbook voucher screen a deep link opens: its code is redeemed at the stub backend through the app's modules. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // windows shown as on a device, so the success animation plays (legacy graphics keeps them hidden)
class CookbookActivityTest {

    @get:Rule
    val backend = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    /**
     * setup() takes the activity through create, start and resume, so the redeem call and the
     * animation are under way when it returns.
     */
    private fun open(code: String) = Robolectric.buildActivity(
        CookbookActivity::class.java, CookbookActivity.createIntent(RuntimeEnvironment.getApplication(), code)
    ).setup().get()

    @Test
    fun aCookbookCodeMakesItsRecipesFavoritesAndOpensThem() {
        val activity = open("cookbook1")
        // The success animation plays to its end, then the app opens on the favorites tab.
        var next: Intent? = null
        // clockStepMs lets the poll move time forward in steps; without elapsing time the
        // animation would not reach its end and nothing would be started.
        awaitMain(clockStepMs = 100) { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component?.className)
        assertTrue(activity.isFinishing)
        // Compared as sets, so the order in which the repository returns r4 and r5 does not
        // matter.
        assertEquals(setOf("r4", "r5"), GlobalContext.get().get<FavoriteRecipeRepository>().getFavoriteIdsSnapshot().toSet())
        val navigation = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        val host = navigation.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // awaitMain returns whether its condition came true, so the assertion fails if the
        // favorites tab never becomes current.
        assertTrue(awaitMain { host.navController.currentDestination?.id == R.id.favoriteFragment })
    }

    @Test
    fun anUnknownCodeReturnsToTheAppWithoutFavorites() {
        val activity = open("NO-SUCH-BOOK")
        var next: Intent? = null
        awaitMain { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(NavigationActivity::class.java.name, next!!.component?.className)
        assertTrue(activity.isFinishing)
        // Compared as an empty list: the snapshot must hold no ids at all.
        assertEquals(emptyList<String>(), GlobalContext.get().get<FavoriteRecipeRepository>().getFavoriteIdsSnapshot())
    }
}
