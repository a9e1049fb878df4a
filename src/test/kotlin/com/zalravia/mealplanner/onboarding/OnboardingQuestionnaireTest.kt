/*
 * Checks onboarding view models that need little or no repository: how goals are toggled, how a
 * notification permission answer maps to a state, and the newsletter's email check and
 * subscription toggle. The goals and notification view models are built directly. The newsletter
 * view model gets its UserRepository and Webservice from java.lang.reflect.Proxy instances. One
 * kind of proxy fails on any call, so a test also proves that a collaborator was never used. The
 * other kind answers getUser with a prepared user.
 */
package com.zalravia.mealplanner.onboarding

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.repository.UserRepository
import com.zalravia.mealplanner.onboarding.goals.GoalsViewModel
import com.zalravia.mealplanner.onboarding.newsletter.NewsletterViewModel
import com.zalravia.mealplanner.onboarding.notifications.NotificationState
import com.zalravia.mealplanner.onboarding.notifications.NotificationsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.zalravia.core.data.model.User
import org.junit.Test
import java.lang.reflect.Proxy
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.Webservice

/** The onboarding's answers as its view models keep them: the goals picked, the notification prompt's outcome. */
@RunWith(RobolectricTestRunner::class)
class OnboardingQuestionnaireTest {

    @After
    fun stopApp() = stopKoin()

    /**
     * The title equals the tag, and the description is "about <tag>", so a description in an
     * assert names its option.
     */
    private fun option(tag: String) = MealplannerQuestionnaireOption(title = tag, tag = tag, description = "about $tag")

    @Test
    fun goalsAreToggledByTagAndTheirDescriptionsKept() {
        val goals = GoalsViewModel(listOf(option("save_time"), option("eat_healthy")))
        // This is re-read on each call and maps each tag to whether it is selected.
        val items = { goals.items.value!!.associate { it.option.tag to it.isSelected } }
        assertEquals(mapOf("save_time" to false, "eat_healthy" to false), items())

        // Indexes are read from the current list each time: eat_healthy (index 1) is picked first,
        // then save_time.
        goals.setCurrentSelection(goals.items.value!![1])
        goals.setCurrentSelection(goals.items.value!![0])
        ShadowLooper.idleMainLooper()
        assertEquals(mapOf("save_time" to true, "eat_healthy" to true), items())
        // Descriptions follow the order of selection, not the list order: eat_healthy comes first
        // because it was picked first.
        assertEquals(listOf("about eat_healthy", "about save_time"), goals.getGoalDescriptions())

        // Selecting eat_healthy again unselects it, which leaves only save_time's description.
        goals.setCurrentSelection(goals.items.value!![1])
        ShadowLooper.idleMainLooper()
        assertEquals(mapOf("save_time" to true, "eat_healthy" to false), items())
        assertEquals(listOf("about save_time"), goals.getGoalDescriptions())
    }

    @Test
    fun notificationAnswerGrantsOffersSettingsOnlyWhenNotAskedAgain() {
        val notifications = NotificationsViewModel()
        // A denial with the rationale still shown gives AskAgain, a denial without it gives
        // Denied, and a grant gives Granted.
        notifications.permissionResult(granted = false, shouldShowRationale = true)
        assertEquals(NotificationState.AskAgain, notifications.state.value)
        notifications.permissionResult(granted = false, shouldShowRationale = false)
        assertEquals(NotificationState.Denied, notifications.state.value)
        notifications.permissionResult(granted = true, shouldShowRationale = false)
        assertEquals(NotificationState.Granted, notifications.state.value)
    }

    /**
     * The function must be inline so that T is reified and T::class.java is usable; every method
     * call throws an AssertionError that names the method.
     */
    private inline fun <reified T> untouched(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw AssertionError("called ${m.name}") } as T

    @Test
    fun newsletterSignupRefusesAnInvalidAddressWithoutCallingTheBackend() {
        val context = RuntimeEnvironment.getApplication()
        // Analytics gets a Webservice proxy that fails on any call, so the test fails if analytics
        // or the view model reaches the web service.
        val newsletter = NewsletterViewModel(
            untouched<UserRepository>(), NavigationController(),
            context.getSharedPreferences("newsletter", 0),
            Analytics(context, MixpanelAPI.getInstance(context, "test", false), untouched<Webservice>())
        )
        // An address with a dotted domain passes, and "cook@mail" without one is refused.
        assertEquals(true, newsletter.isValidEmail("cook@mail.example"))
        assertEquals(false, newsletter.isValidEmail("cook@mail"))

        // The repository proxy fails on any call, so this signup must end in EmailInvalid without
        // touching it.
        newsletter.signUpNewsletter("not an address", "en")
        assertEquals(NewsletterViewModel.UiEvent.EmailInvalid, newsletter.liveUiEvents.value)
    }

    @Test
    fun aNewsletterUncheckedIsNoLongerSubscribedThoughTheUserWasLoadedSubscribed() {
        val context = RuntimeEnvironment.getApplication()
        val subscribedUser = User().apply { subscribedEmail = true }
        // getUser returns the subscribed user, and every other method returns Unit.
        val users = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
            if (m.name == "getUser") subscribedUser else Unit
        } as UserRepository
        val newsletter = NewsletterViewModel(
            users, NavigationController(),
            context.getSharedPreferences("newsletter-unchecked", 0),
            Analytics(context, MixpanelAPI.getInstance(context, "test", false), untouched<Webservice>())
        )
        // The view model starts from the loaded user's subscribedEmail, which is true.
        assertTrue(newsletter.isNewsletterSubscribed())

        newsletter.changeNewsletterSubscription(false)
        // This runs the main looper so the unchecked state is applied before it is read back.
        ShadowLooper.idleMainLooper()

        assertFalse(newsletter.isNewsletterSubscribed())
    }
}
