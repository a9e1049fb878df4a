/*
 * Builds MealPlannerSubscriptionHelper by hand from a realm-backed webservice, a new
 * NavigationController and a proxy repository that fails on any call. It then checks what
 * isSubscribed returns and whether the check put a navigation command on the controller's flow.
 * The same helper is asked twice, before and after the webservice is marked subscribed, so the
 * only difference between the two answers is that flag.
 */
package com.zalravia.core.helper

import com.zalravia.core.presentation.NavigationController
import com.zalravia.network.webservice.mealplanner.subscription.WebserviceMealPlannerSubscriptionImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository
import unnamed.SubscriptionRepository

/** The meal planner's premium check: unpaid users are sent to the subscription screen, paid ones pass. */
@RunWith(RobolectricTestRunner::class)
class MealPlannerSubscriptionHelperTest {

    @get:Rule
    val realm = AppRealmRule()

    @After
    fun stopApp() = stopKoin()

    @Test
    fun unsubscribedUserIsRefusedAndSentToTheSubscriptionScreen() = runBlocking {
        // The helper's answer comes from this webservice, and setSubscribed below changes it.
        val webservice = WebserviceMealPlannerSubscriptionImpl(RealmUserRepository(realm.source))
        // A new controller, so its flow holds only what this helper emits.
        val navigation = NavigationController()
        // isSubscribed never calls the billing repository; it is passed as Koin would.
        val billing = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SubscriptionRepository::class.java)) { _, _, _ ->
            throw AssertionError("not used by the check")
        } as SubscriptionRepository
        val helper = MealPlannerSubscriptionHelper(webservice, navigation, billing)

        assertFalse(helper.isSubscribed())
        // The refusal emits a Navigate command, and first() takes it off the flow.
        val command = navigation.navigationFlow.first() as NavigationController.Command.Navigate
        assertEquals(com.zalravia.core.R.id.mealPlannerSubscriptionFragment, command.destinationId)

        webservice.setSubscribed(true)
        assertTrue(helper.isSubscribed())
        // Once the user is subscribed, no command arrives within 200 ms, so withTimeoutOrNull
        // returns null.
        assertNull(withTimeoutOrNull(200) { navigation.navigationFlow.first() })
    }
}
