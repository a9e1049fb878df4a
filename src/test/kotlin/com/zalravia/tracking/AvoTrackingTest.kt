/*
 * Checks that analytics events reach Mixpanel by reading the queue Mixpanel keeps in its local
 * SQLite database, since nothing is sent to a network. Each test gets the tracker or the
 * subscription repository from the global Koin context, triggers one action, and waits with
 * awaitMixpanelEvent until the matching event is stored. mixpanelEvents reads the queue fresh on
 * each call, so polling sees rows written after the test began. Koin is stopped after each test.
 */
package com.zalravia.tracking

import android.database.sqlite.SQLiteDatabase
import com.revenuecat.purchases.Purchases
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.billing.viewmodel.BillingViewModel
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.presentation.NavigationController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import unnamed.AvoAnalyticsTracker
import unnamed.SubscriptionRepository

/**
 * The app's tracker as MyApp's Koin modules build it (Avo's client on its destinations): a package
 * selected on the paywall leaves the app as an Avo event through Mixpanel.
 */
@RunWith(RobolectricTestRunner::class)
class AvoTrackingTest {

    /**
     * Ends the Koin context the rules started, so the next test builds its tracker from scratch.
     */
    @After
    fun stopApp() {
        stopKoin()
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /** The events Mixpanel stored to send, oldest first (its queue is the "mixpanel" database). */
    private fun mixpanelEvents(): List<JSONObject> {
        // Before Mixpanel stores its first event the file is missing; an empty list keeps the poll
        // waiting rather than failing.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("mixpanel")
        if (!file.exists()) return emptyList()
        // Opened read-only and closed by use after each read; each row's data column is parsed as
        // one JSON event.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT data FROM events ORDER BY _id", null).use { cursor ->
                return buildList { while (cursor.moveToNext()) add(JSONObject(cursor.getString(0))) }
            }
        }
    }

    /**
     * Polls the queue every 100 ms for up to 30 s and returns the first event whose "event" field
     * equals name; otherwise it fails listing every stored event.
     */
    private fun awaitMixpanelEvent(name: String): JSONObject {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            mixpanelEvents().firstOrNull { it.optString("event") == name }?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("no $name in ${mixpanelEvents()}")
    }

    @Test
    fun aPackageSelectedOnThePaywallIsSentToMixpanel() {
        val tracker = GlobalContext.get().get<AnalyticsTracker>()
        // The rest of the test relies on the Koin-built tracker being the Avo one.
        assertTrue(tracker is AvoAnalyticsTracker)
        // Unconfined runs the model's coroutines on the test thread until they first suspend.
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

        // The backslash keeps the dollar sign literal; this package is expected to show up as the
        // "yearly" label.
        paywall.selectPackage("\$rc_annual")

        // The event's own fields sit under "properties"; the message on each check prints them
        // all.
        val properties = awaitMixpanelEvent("section_viewed").getJSONObject("properties")
        assertTrue(properties.toString(), properties.getString("label") == "yearly")
        assertTrue(properties.toString(), properties.has("app_screen_name"))
    }

    /** A changed email has no user id; its user properties reach Mixpanel's people profile all the same. */
    @Test
    fun aChangedEmailIsSetOnTheMixpanelProfile() {
        val tracker = GlobalContext.get().get<AnalyticsTracker>()

        tracker.trackEmailChanged("cook@example.com", false, true)

        awaitMixpanelEvent("email_changed")
        val file = RuntimeEnvironment.getApplication().getDatabasePath("mixpanel")
        // The profile update can sit in either people table, so rows of both are read and any row
        // holding the email passes.
        val people = SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            listOf("people", "anonymous_people").flatMap { table ->
                db.rawQuery("SELECT data FROM $table", null).use { cursor ->
                    buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
                }
            }
        }
        assertTrue(people.toString(), people.any { it.contains("cook@example.com") })
    }

    /** Every subscription level maps onto the plan's, the cancel intents too (valueOf threw for them). */
    @Test
    fun aProSubscribersCancelIntentIsSent() {
        val subscriptions = GlobalContext.get().get<SubscriptionRepository>()
        // Two entitlements are made active, fetched back through the repository and stored before
        // the first of them is cancelled.
        Purchases.sharedInstance.setActiveEntitlements(listOf("ai", "mealplanner"))
        val bought = runBlocking { subscriptions.fetchEntitlements().first() }!!
        subscriptions.updateEntitlements(bought.map { it.identifier })

        subscriptions.cancelSubscription(bought.first())

        // Passing needs only that the cancellation event is stored; no exception from mapping the
        // level.
        awaitMixpanelEvent("subscription_cancellation_flow_completed")
    }
}
