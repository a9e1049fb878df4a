/*
 * Builds FlipperTabViewModel by hand from AppRepositories parts, a RecipeRepositoryImpl and
 * reflective proxies for the services these paths never call. The badge test writes one special
 * label and one favorite label into realm before building the view model. It then checks that
 * hiding the badge clears only the special labels and that a later view model never sets the
 * badge. The what's-new test drives shouldShowWhatsNew through the preferences key and
 * onFlipperDismissed.
 */
package com.zalravia.app.zalravia.fragments.flipper

import android.os.Looper
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.app.zalravia.repository.RecipeRepositoryImpl
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.RecipeLabel
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DiscoverService
import unnamed.RecipeApi
import unnamed.SubscriptionRepository

/** The daily/specials tabs of the flipper: the new-specials badge and the what's-new screen. */
@RunWith(RobolectricTestRunner::class)
class FlipperTabViewModelTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** Not called on these paths (the meal planner's recipes, discovery, RevenueCat). */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    /**
     * Each call gives a fresh view model over the same stores, which the badge test uses to
     * observe the state left by the first one.
     */
    private fun viewModel(): FlipperTabViewModel {
        // RemoteConfig reads the default FirebaseApp (its stand-in serves the app's defaults)
        if (FirebaseApp.getApps(app.context).isEmpty()) {
            FirebaseApp.initializeApp(app.context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("test").setApiKey("test").build())
        }
        // Dispatchers.Unconfined starts the repository's coroutines in the calling thread, so
        // their work begins before the looper is idled.
        val recipes = RecipeRepositoryImpl(
            app.analytics, app.locale, app.favorites, unused<RecipeApi>(), app.recipes, RemoteConfig(), app.tracking,
            app.webserviceAccount, unused<DiscoverService>(), WebserviceRecipeImpl(app.users), WeekHelper(app.locale, app.analytics),
            app.users, Dispatchers.Unconfined
        )
        return FlipperTabViewModel(app.analytics, NavigationController(), recipes, app.preferences, unused<SubscriptionRepository>(), app.tracking)
    }

    @Test
    fun newSpecialsShowTheBadgeUntilItIsHiddenWhichMarksThemSeen() {
        app.users.get()
        // One label of each type, so the test can show that hiding the badge removes specials and
        // keeps favorites.
        app.realm.source.getRealm().writeBlocking {
            copyToRealm(RecipeLabel().apply { recipeId = "special1"; type = RecipeLabel.TYPE_SPECIAL })
            copyToRealm(RecipeLabel().apply { recipeId = "fav1"; type = RecipeLabel.TYPE_FAVORITE })
        }
        val flipper = viewModel()
        // The badge value is posted to the main looper and reads as set only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, flipper.getBadgeVisible().value)

        flipper.hideBadgeIfVisible()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, flipper.getBadgeVisible().value)
        assertEquals(emptyList<String>(), app.recipes.getRecipeLabelsByType(RecipeLabel.TYPE_SPECIAL).map { it.recipeId })
        assertEquals(listOf("fav1"), app.recipes.getRecipeLabelsByType(RecipeLabel.TYPE_FAVORITE).map { it.recipeId })

        // with no new specials the badge is never switched on
        val later = viewModel()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, later.getBadgeVisible().value)
    }

    @Test
    fun whatsNewIsShownOnlyAfterAnUpdateNotOnTheFirstRun() {
        val flipper = viewModel()
        // Asked twice to show that asking alone does not flip the answer on a first run.
        assertFalse(flipper.shouldShowWhatsNew())
        assertFalse(flipper.shouldShowWhatsNew())

        // With the version preference stored, as after an update, the next check answers true
        // until onFlipperDismissed records it.
        app.preferences.edit().putInt("pref_whats_new_version", 648).apply()
        assertTrue(flipper.shouldShowWhatsNew())
        flipper.onFlipperDismissed()
        assertFalse(flipper.shouldShowWhatsNew())
    }
}
