/*
 * Runs the meal planner onboarding against the stub backend: fetchConfigurations gives the
 * questionnaire's views, and subscribeNewsletter sends an address that the stub records in
 * newsletterEmails. The webservice is taken from Koin's global context, not constructed here.
 */
package com.zalravia.network.webservice.mealplanner.onboarding

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.network.webservice.StubBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository
import unnamed.WebserviceMealPlannerOnboarding

/** The meal planner onboarding's questionnaire and newsletter through the app's webservice and HTTP client. */
@RunWith(RobolectricTestRunner::class)
class WebserviceMealPlannerOnboardingImplTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }
    /**
     * Lazy so the lookup happens in the test body, once the rules have set up the global context
     * that GlobalContext.get() reads.
     */
    private val onboarding by lazy { GlobalContext.get().get<WebserviceMealPlannerOnboarding>() }

    @Test
    fun theQuestionnaireHasTheDietAndIngredientViewsTheAppLooksFor() = runBlocking {
        users.get()
        val views = onboarding.fetchConfigurations()
        assertEquals(listOf(MealplannerQuestionnaireOption.DIETS, MealplannerQuestionnaireOption.INGREDIENTS), views.map { it.id })
        // The first view is DIETS, and its second option, at index 1, carries the vegan tag.
        assertEquals("rt:diet_vegan", views.first().questionnaireOptions[1].tag)
    }

    @Test
    fun theNewsletterTakesAnEmailAddressOnly() = runBlocking {
        users.get()
        assertTrue(onboarding.subscribeNewsletter("news@example.com", "Ada", "L"))
        // A string that is not an email address makes the call return false.
        assertFalse(onboarding.subscribeNewsletter("not-an-address", "Ada", "L"))
        // Compared as a set: only the valid address reached the stub.
        assertEquals(setOf("news@example.com"), server.backend.data.newsletterEmails.toSet())
    }
}
