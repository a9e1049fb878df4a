package com.zalravia.app.zalravia.repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The week's meal plan through MealPlannerRepositoryImpl, stored locally and on the stub backend. */
@RunWith(RobolectricTestRunner::class)
class MealPlannerRepositoryImplTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * Maps each date that has recipes to its recipe ids and leaves empty days out. The result can
     * then be compared directly with the server plan mapped to its recipe lists.
     */
    private fun planned() = app.mealPlannerRepository.mealPlanDays().value
        .filter { it.recipes.isNotEmpty() }
        .associate { it.date to it.recipes.map { r -> r.id } }

    @Test
    fun aPlanMadeForTheUserIsStoredOnTheServerAndReadBackAfterAReset() = runBlocking {
        app.signUp("ada@mail.example", "secret1")

        val recipes = app.mealPlannerRepository.createPlanForMe()
        assertTrue(recipes.isNotEmpty())
        val plan = planned()
        // The created recipes must appear in the same order as the plan's days, flattened.
        assertEquals(recipes.map { it.id }, plan.values.flatten())
        val server = app.backend.data.findByEmail("ada@mail.example")!!.plan
        assertEquals(plan, server.mapValues { it.value.recipes })

        // After the reset the local plan is empty. refresh then brings back the same map, so the
        // plan was stored on the server and not only locally.
        app.mealPlannerRepository.resetMealPlan()
        assertEquals(emptyMap<String, List<String>>(), planned())
        app.mealPlannerRepository.refresh()
        assertEquals(plan, planned())
    }

    @Test
    fun aRecipeAddedToADayOfTheNextWeekIsStoredOnTheServerToo() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        val recipe = app.mealPlannerRepository.createPlanForMe().first()
        // The date one week after the selected one; its toString form is the server's day key read
        // below.
        val nextWeek = app.mealPlannerRepository.weekHelper.selectedDate.plusWeeks(1)

        // addRecipe answers true once the recipe is added to that day.
        assertTrue(app.mealPlannerRepository.addRecipe(recipe, nextWeek))

        val server = app.backend.data.findByEmail("ada@mail.example")!!.plan
        assertEquals(listOf(recipe.id), server[nextWeek.toString()]?.recipes)
    }

    @Test
    fun aPlanMadeForTheNextWeekIsStoredOnTheServer() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        val nextWeek = app.mealPlannerRepository.weekHelper.selectedDate.plusWeeks(1)

        // Asks for the week starting at nextWeek. The check below expects the server to then hold
        // at least one day of that week.
        app.mealPlannerRepository.fetchMealPlan(nextWeek, null, true)

        val server = app.backend.data.findByEmail("ada@mail.example")!!.plan
        // Keys are compared as strings, which matches date order only while they are ISO dates of
        // equal length.
        assertTrue(server.keys.any { it >= nextWeek.toString() && it < nextWeek.plusWeeks(1).toString() })
    }
}
