package com.zalravia.tracking

import android.database.sqlite.SQLiteDatabase
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.billing.viewmodel.BillingViewModel
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AnalyticsTracker
import unnamed.AppRealmRule
import unnamed.AvoAnalyticsTracker

/**
 * The app's tracker as MyApp's Koin modules build it (Avo's client on its destinations): a package
 * selected on the paywall leaves the app as an Avo event through Mixpanel.
 */
@RunWith(RobolectricTestRunner::class)
class AvoTrackingTest {

    @After
    fun stopApp() = stopKoin()

    private val realm = AppRealmRule()
    private val app = AppRepositories(realm)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(realm).around(app)

    /** The events Mixpanel stored to send, oldest first (its queue is the "mixpanel" database). */
    private fun mixpanelEvents(): List<JSONObject> {
        val file = RuntimeEnvironment.getApplication().getDatabasePath("mixpanel")
        if (!file.exists()) return emptyList()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events ORDER BY _id", null).use { cursor ->
                return buildList { while (cursor.moveToNext()) add(JSONObject(cursor.getString(0))) }
            }
        }
    }

    @Test
    fun aPackageSelectedOnThePaywallIsSentToMixpanel() {
        val tracker = GlobalContext.get().get<AnalyticsTracker>()
        assertTrue(tracker is AvoAnalyticsTracker)
        val paywall = BillingViewModel(
            accountRepository = app.accountRepository,
            analytics = app.analytics,
            dispatcher = Dispatchers.Unconfined,
            mealPlannerRepository = app.mealPlannerRepository,
            navigationController = NavigationController(),
            remoteConfig = RemoteConfig(),
            subscriptionRepository = app.subscriptionRepository,
            tracking = tracker,
            userRepository = app.userRepository,
        )

        paywall.selectPackage("\$rc_annual")

        val deadline = System.currentTimeMillis() + 10_000
        var sent: JSONObject? = null
        while (sent == null && System.currentTimeMillis() < deadline) {
            sent = mixpanelEvents().firstOrNull { it.optString("event") == "section_viewed" }
            if (sent == null) Thread.sleep(100)
        }
        val properties = sent!!.getJSONObject("properties")
        assertTrue(properties.toString(), properties.getString("label") == "yearly")
        assertTrue(properties.toString(), properties.has("app_screen_name"))
    }
}
