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

    private fun planned() = app.mealPlannerRepository.mealPlanDays().value
        .filter { it.recipes.isNotEmpty() }
        .associate { it.date to it.recipes.map { r -> r.id } }

    @Test
    fun aPlanMadeForTheUserIsStoredOnTheServerAndReadBackAfterAReset() = runBlocking {
        app.signUp("ada@mail.example", "secret1")

        val recipes = app.mealPlannerRepository.createPlanForMe()
        assertTrue(recipes.isNotEmpty())
        val plan = planned()
        assertEquals(recipes.map { it.id }, plan.values.flatten())
        val server = app.backend.data.findByEmail("ada@mail.example")!!.plan
        assertEquals(plan, server.mapValues { it.value.recipes })

        app.mealPlannerRepository.resetMealPlan()
        assertEquals(emptyMap<String, List<String>>(), planned())
        app.mealPlannerRepository.refresh()
        assertEquals(plan, planned())
    }
}
