/*
 * Walks the legal policy flow of WebservicePrivacyImpl on the stub backend. The webservice is
 * built from an Analytics instance, a SharedPreferences file and the user repository. The test
 * asks whether an update is required, checks acceptance of the current version on the server, then
 * records the view locally.
 */
package com.zalravia.network.webservice.privacy

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.core.analytics.Analytics
import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.WebserviceImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** The legal policy through WebservicePrivacyImpl and the app's HTTP client. */
@RunWith(RobolectricTestRunner::class)
class WebservicePrivacyImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun theCurrentPolicyIsFetchedAcceptedOnTheServerAndRecorded() = runBlocking {
        val user = server.logIn(users, "legal@example.com")
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences("privacy", Context.MODE_PRIVATE)
        // A real Analytics, built over a Mixpanel instance and a new WebserviceImpl, all on the
        // Robolectric application.
        val analytics = Analytics(context, MixpanelAPI.getInstance(context, "test", false), WebserviceImpl())
        val privacy = WebservicePrivacyImpl(analytics, preferences, users)

        // True for the freshly logged-in user; currentPrivacyVersion is read only after this call.
        assertTrue(privacy.isPolicyUpdateRequired())
        assertEquals(2, privacy.currentPrivacyVersion)
        assertTrue(privacy.hasAcceptedPolicy())
        // The stub's record for this user holds version 2 as accepted.
        assertEquals(2, server.backend.data.users.getValue(user.id).acceptedLegalVersion)

        privacy.recordView()
        // After recordView the current version sits under ACCEPTED_VERSION_KEY; the default 0
        // would mean nothing was stored.
        assertEquals(2, preferences.getInt("ACCEPTED_VERSION_KEY", 0))
    }
}
