package com.zalravia.app.zalravia.deeplinks

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A link opened from outside the app reaches the screen it names, through the manifest's DeepLinkActivity. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the error path first: NavigationActivity's background work outlives its test
class DeepLinkActivityTest {

    @get:Rule
    val backend = StubBackendRule()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun anOpenedLinkReachesTheScreenItNames() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://link.recipes.example/fav?deep_link_value=open_favorites"))
            .setPackage(app.packageName)

        // The manifest's intent filter sends the link to DeepLinkActivity.
        val handler = app.packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(DeepLinkActivity::class.java.name, handler)

        val deepLinkActivity = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The link's screen is handed to NavigationActivity, which the deep link screen opens in its place.
        val next = shadowOf(deepLinkActivity).nextStartedActivity
        assertEquals(NavigationActivity::class.java.name, next.component?.className)
        val navigation = Robolectric.buildActivity(NavigationActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val navController = (navigation.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController
        assertEquals(R.id.favoriteFragment, navController.currentDestination?.id)
    }

    @Test
    fun aWebLinkToARecipeTheAppDoesNotHaveShowsTheErrorAndOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.recipes.example/recipe/no-such-recipe"))
            .setPackage(app.packageName)
        assertEquals(DeepLinkActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        val deepLinkActivity = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()

        // The app's web-link handling shows its error for the missing recipe; AppsFlyer's answer for the link
        // (its own thread) opens the app.
        val until = System.currentTimeMillis() + 30_000
        var opened: Intent? = null
        while (ShadowDialog.getLatestDialog() == null || opened == null) {
            check(System.currentTimeMillis() < until) { "dialog ${ShadowDialog.getLatestDialog()}, opened $opened" }
            shadowOf(Looper.getMainLooper()).idle()
            opened = opened ?: shadowOf(deepLinkActivity).nextStartedActivity
            Thread.sleep(20)
        }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text
        assertEquals(app.getString(com.zalravia.core.ui.R.string.deeplink_error_message), message)
        assertEquals(NavigationActivity::class.java.name, opened!!.component?.className)
    }
}
