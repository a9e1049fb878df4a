/*
 * Checks WebserviceMealPlannerSubscriptionImpl against the stub backend. getMealPlannerSubscribed
 * reads the server's flag, setMealPlannerSubscribed sets it, and getSubscribedState holds the
 * value the last set left behind.
 */
package com.zalravia.network.webservice.mealplanner.subscription

import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository

/** The meal planner subscription the server keeps for the user, through WebserviceMealPlannerSubscriptionImpl. */
@RunWith(RobolectricTestRunner::class)
class WebserviceMealPlannerSubscriptionImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun theSubscriptionIsRecordedAndReadBackAndAFailureResetsTheState() = runBlocking {
        server.logIn(users, "subscriber@example.com")
        val subscription = WebserviceMealPlannerSubscriptionImpl(users)

        // A newly logged-in user reads as false, not null.
        assertEquals(false, subscription.getMealPlannerSubscribed())
        assertEquals(true, subscription.setMealPlannerSubscribed())
        // The state's value follows the successful set.
        assertEquals(true, subscription.getSubscribedState().value)
        assertEquals(true, subscription.getMealPlannerSubscribed())

        users.setAccessToken("not-a-token")
        // With an unknown token the read fails and returns null, which keeps a failed request
        // apart from a plain false.
        assertNull(subscription.getMealPlannerSubscribed())
        assertEquals(false, subscription.setMealPlannerSubscribed())
        // A failed set returns false and resets the state's value to false.
        assertEquals(false, subscription.getSubscribedState().value)
    }
}
