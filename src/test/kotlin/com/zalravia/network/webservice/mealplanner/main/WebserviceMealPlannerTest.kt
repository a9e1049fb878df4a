/*
 * Posts, reads and templates meal-plan days through WebserviceMealPlanner. The planner is built
 * here on a proxy SubscriptionRepository, the Realm user repository and a WebserviceRecipeImpl.
 * The proxy answers hasMealplanner with the flag given to planner and throws for any other method,
 * so a test fails if the planner asks anything else. The second test shows that the flag gates
 * both sending and reading.
 */
package com.zalravia.network.webservice.mealplanner.main

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import io.realm.kotlin.ext.realmListOf
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.RealmUserRepository
import unnamed.SubscriptionRepository

/** Meal plans through WebserviceMealPlanner and the app's HTTP clients, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class WebserviceMealPlannerTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    /** The test's own answer to the one subscription question the webservice asks. */
    private fun subscription(hasMealplanner: Boolean) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SubscriptionRepository::class.java)) { _, method, _ ->
            if (method.name == "hasMealplanner") hasMealplanner else throw UnsupportedOperationException(method.name)
        } as SubscriptionRepository

    private fun planner(hasMealplanner: Boolean) =
        WebserviceMealPlanner(subscription(hasMealplanner), users, WebserviceRecipeImpl(users))

    /**
     * Builds a day whose recipes carry only ids; day(d, "r1", "r2") gives two recipes in that
     * order.
     */
    private fun day(date: String, vararg ids: String) =
        MealPlannerDay(date = date, recipes = realmListOf(*ids.map { Recipe(id = it) }.toTypedArray()))

    @Test
    fun aWeekIsStoredReadBackAndSharedAsATemplate() = runBlocking {
        server.logIn(users, "planner@example.com")
        val planner = planner(hasMealplanner = true)

        assertEquals(true, planner.postMealPlannerEntries(listOf(day("2026-01-05", "r1", "r2"), day("2026-01-07", "r5")), diet = null))
        // Reads back the range that covers the posted days; a null result fails here at the !!.
        val week = planner.getMealPlannerEntries("2026-01-05", "2026-01-11")!!
        // The posted days come back in otherEntries. They are sorted by date here so server order
        // does not matter, and each keeps its recipe ids in the order posted.
        assertEquals(listOf("2026-01-05" to listOf("r1", "r2"), "2026-01-07" to listOf("r5")),
            week.otherEntries.sortedBy { it.date }.map { it.date to it.recipes.map { r -> r.id } })

        // Turns two days into a stored template and returns its id, which getMealPlannerTemplate
        // reads back below.
        val templateId = planner.getMealPlannerTemplateId(listOf(day("2026-01-05", "r3"), day("2026-01-06", "r4")))
        // A template is always a week: the days not given stay empty.
        assertEquals(listOf(listOf("r3"), listOf("r4")) + List(5) { emptyList<String>() },
            planner.getMealPlannerTemplate(templateId).days.map { d -> d.recipes.map { it.id } })
        // An unknown template id yields a template whose id is empty, not null or an error.
        assertEquals("", planner.getMealPlannerTemplate("no-such-template").id)
    }

    @Test
    fun withoutTheSubscriptionNothingIsSentOrRead() = runBlocking {
        // logIn returns the stub user whose id keys the backend's user map, which is read at the
        // end.
        val user = server.logIn(users, "free@example.com")
        val planner = planner(hasMealplanner = false)

        assertFalse(planner.postMealPlannerEntries(listOf(day("2026-01-05", "r1")), diet = null))
        assertNull(planner.getMealPlannerEntries("2026-01-05", "2026-01-11"))
        // The stub user's plan is still an empty map, so the refused post never reached the
        // server.
        assertEquals(emptyMap<String, Any>(), server.backend.data.users.getValue(user.id).plan)
    }
}
