/*
 * Exercises MealPlannerDatabaseImpl directly on the realm that AppRealmRule provides, with days
 * built from bare recipe ids. The tests cover upserting days by date and deleting days by a list
 * of dates or by its complement. They also put preset recipes in front of a day's own recipes and
 * fill only empty days from a start index. Planner info is kept per start date until deleteDay
 * removes that date. Dates here are plain labels that nothing parses.
 */
package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import io.realm.kotlin.ext.realmListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import unnamed.AppRealmRule

/** Meal plans written and read through the app's database class on the realm the app opens. */
class MealPlannerDatabaseImplTest {

    @get:Rule
    val realm = AppRealmRule()

    /**
     * Lazy, so the database is opened on the rule's source only inside a test, after the rule has
     * set it up.
     */
    private val database by lazy { MealPlannerDatabaseImpl(realm.source) }

    private fun recipe(id: String) = Recipe(id = id)

    private fun day(date: String, vararg recipeIds: String) =
        MealPlannerDay(date = date, recipes = realmListOf(*recipeIds.map { recipe(it) }.toTypedArray()))

    @Test
    fun upsertDaysStoresNewDaysAndUpdatesStoredOnes() {
        database.upsertDays(listOf(day("2026-12-14", "r1")))
        // Same date again: the stored day takes the new title and recipe list, and no second day
        // is added.
        database.upsertDays(listOf(day("2026-12-14", "r2", "r3").apply { title = "Monday" }))

        val stored = database.all.single()
        assertEquals("Monday", stored.title)
        assertEquals(listOf("r2", "r3"), stored.recipes.map { it.id })
    }

    @Test
    fun deleteDaysRemovesTheListedDatesOrWithNotAllOthers() {
        database.upsertDays(listOf(day("a"), day("b"), day("c")))

        // not = true deletes every date outside the list: of a, b and c, only c goes.
        database.deleteDays(listOf("a", "b"), not = true)
        assertEquals(listOf("a", "b"), database.all.map { it.date }.sorted())

        // not = false deletes only the listed dates: a goes and b stays.
        database.deleteDays(listOf("a"), not = false)
        assertEquals(listOf("b"), database.all.map { it.date })
    }

    @Test
    fun presetRecipesGoFirstOnTheMatchingDayAndFillOnlyEmptyDaysFromTheStartDay() {
        database.upsertDays(listOf(day("d1", "own"), day("d2")))
        // The preset recipe goes in front of d1's own recipe, and d2 stays empty, as its later
        // fill shows.
        database.applyPreset("d1", listOf(recipe("p1")), database.all.toList(), "preset")
        assertEquals(listOf("p1", "own"), database.all.first { it.date == "d1" }.recipes.map { it.id })

        val stored = database.all.sortedBy { it.date }
        // The list is d0, d1, d2, d3. startDay = 1 skips d0, and d1 already has recipes. So f1 and
        // f2 go in order to the empty d2 and d3. The unstored d0 and d3 end up stored, and every
        // day, d1 included, gets presetId preset2.
        database.fillPresetRecipes(
            listOf(day("d0")) + stored + day("d3"),
            listOf(recipe("f1"), recipe("f2")),
            "preset2",
            startDay = 1
        )
        val byDate = database.all.associateBy { it.date }
        assertEquals(emptyList<String>(), byDate.getValue("d0").recipes.map { it.id })
        assertEquals(listOf("p1", "own"), byDate.getValue("d1").recipes.map { it.id })
        assertEquals(listOf("f1"), byDate.getValue("d2").recipes.map { it.id })
        assertEquals(listOf("f2"), byDate.getValue("d3").recipes.map { it.id })
        assertEquals(setOf("preset2"), byDate.values.map { it.presetId }.toSet())
    }

    @Test
    fun infoIsKeptPerStartDateUntilThatDayIsDeleted() {
        database.upsertInfo(MealPlannerInfo(startDate = "w1", title = "First"))
        // A second upsert for the same start date overwrites the first.
        database.upsertInfo(MealPlannerInfo(startDate = "w1", title = "Updated"))
        assertEquals("Updated", database.getInfo("w1")?.title)

        // Deleting the day whose date is the info's start date removes the info too.
        database.deleteDay("w1")
        assertNull(database.getInfo("w1"))
    }
}
