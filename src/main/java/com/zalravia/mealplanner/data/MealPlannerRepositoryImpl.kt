package com.zalravia.mealplanner.data

import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import com.zalravia.network.webservice.recipes.data.toRealmObject
import io.realm.kotlin.ext.toRealmList
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import unnamed.MealPlannerRepository
import unnamed.RecipeApi
import unnamed.RecipeCache
import unnamed.RecipeResult
import unnamed.UserDatabaseProvider

/**
 * The meal plan of the week WeekHelper has selected: its days are kept in the meal planner
 * database (RecipeApi), their recipes in the recipe cache, and every change is sent to
 * `accounts/me/mealplans` (which answers only for meal-planner subscribers).
 */
class MealPlannerRepositoryImpl(
    private val mealPlannerDatabase: RecipeApi,
    private val recipeDatabase: RecipeCache,
    private val userDatabase: UserDatabaseProvider,
    private val webserviceMealPlanner: WebserviceMealPlanner,
    private val webserviceRecipe: RecipeWebservice,
    private val weekHelper: WeekHelper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : MealPlannerRepository {

    private val days = MutableStateFlow<List<MealPlannerDay>>(emptyList())
    private val synced = MutableStateFlow(true)

    override fun mealPlanDays(): StateFlow<List<MealPlannerDay>> = days

    override fun observeSyncState(): Flow<Boolean> = synced

    /** The seven dates of the selected week, as the days store them. */
    private fun weekDates(): List<String> =
        (0L until 7L).map { weekHelper.selectedDate.plusDays(it).format(DATE) }

    /** Publishes the stored days of the selected week, a day for each date, in date order. */
    private fun loadWeek() {
        val stored = mealPlannerDatabase.all.associateBy { it.date }
        days.value = weekDates().map { date -> stored[date]?.copy() ?: MealPlannerDay(date = date) }
    }

    /** The stored day of this date, or a new empty one. */
    private fun dayOf(date: String): MealPlannerDay =
        mealPlannerDatabase.all.firstOrNull { it.date == date }?.copy() ?: MealPlannerDay(date = date)

    /** The cached recipes with these ids, in this order; ids not cached are fetched and cached first. */
    private suspend fun recipesByIds(ids: List<String>): List<Recipe> {
        val missing = ids - recipeDatabase.getRecipesByIds(ids).map { it.id }.toSet()
        if (missing.isNotEmpty()) {
            val result = webserviceRecipe.getRecipes(ids = missing.distinct(), hasIngredients = false)
            if (result is RecipeResult.Success) recipeDatabase.saveMissingRecipes(result.recipes)
        }
        val byId = recipeDatabase.getRecipesByIds(ids).associateBy { it.id }
        return ids.mapNotNull { byId[it] }
    }

    /** Stores the days and sends the selected week to the server. */
    private suspend fun store(changed: List<MealPlannerDay>) {
        mealPlannerDatabase.upsertDays(changed)
        loadWeek()
        webserviceMealPlanner.postMealPlannerEntries(days.value, userDatabase.get().mealPlannerDiet?.tag)
    }

    override suspend fun refresh() = withContext(dispatcher) {
        synced.value = false
        try {
            val dates = weekDates()
            webserviceMealPlanner.getMealPlannerEntries(dates.first(), dates.last())?.let { response ->
                val fetched = response.otherEntries.map { day ->
                    MealPlannerDay(
                        date = day.date,
                        presetId = day.presetId ?: "",
                        recipes = recipesByIds(day.recipes.map { it.id }).toRealmList(),
                        creationType = day.creationType ?: "",
                        title = day.title ?: ""
                    )
                } + response.curatedEntries.map { day ->
                    MealPlannerDay(
                        date = day.dateString,
                        recipes = recipesByIds(day.recipes.map { it.id }).toRealmList(),
                        creationType = day.creationType ?: "",
                        title = day.title
                    )
                }
                response.curatedEntries.firstOrNull()?.let { curated ->
                    mealPlannerDatabase.upsertInfo(MealPlannerInfo(
                        startDate = curated.dateString,
                        title = curated.title,
                        kitchenTips = curated.kitchenTips.toRealmList(),
                        saveTimeTips = curated.saveTimeTips.toRealmList(),
                        wellBalancedTips = curated.wellBalancedTips.toRealmList()
                    ))
                }
                mealPlannerDatabase.upsertDays(fetched)
            }
            loadWeek()
        } finally {
            synced.value = true
        }
    }

    override suspend fun refreshWeek() = refresh()

    override suspend fun refreshMealPlans() = refresh()

    override suspend fun fetchMealPlans() = refresh()

    override suspend fun syncMealPlanner() = refresh()

    override suspend fun syncMealPlans() = refresh()

    override suspend fun resetMealPlan() = withContext(dispatcher) {
        mealPlannerDatabase.deleteAll()
        days.value = emptyList()
    }

    override suspend fun getMealPlannerInfo(date: String): MealPlannerInfo? = withContext(dispatcher) {
        mealPlannerDatabase.getInfo(date)
    }

    override suspend fun addRecipe(recipe: Recipe, date: LocalDate): Boolean = withContext(dispatcher) {
        recipeDatabase.saveMissingRecipes(listOf(recipe))
        val day = dayOf(date.format(DATE))
        day.recipes = (day.recipes + recipe).toRealmList()
        store(listOf(day))
        mealPlannerDatabase.all.any { it.date == day.date && it.recipes.any { r -> r.id == recipe.id } }
    }

    override suspend fun addRecipes(
        recipes: List<Recipe>,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        analytics: String
    ): Boolean {
        val start = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
        return recipes.withIndex().all { (index, recipe) -> addRecipe(recipe, start.plusDays(index.toLong())) }
    }

    /** With a date the recipes all go into that day, otherwise one a day over the selected week. */
    override suspend fun addEntries(date: String?, recipeIds: List<String>, appSection: AppSection, dayOffset: Int) {
        val recipes = recipesByIds(recipeIds)
        if (date != null) {
            val day = LocalDate.parse(date, DATE).plusDays(dayOffset.toLong())
            recipes.forEach { addRecipe(it, day) }
        } else {
            val start = LocalDate.parse(weekDates().first(), DATE).plusDays(dayOffset.toLong())
            recipes.forEachIndexed { index, recipe -> addRecipe(recipe, start.plusDays(index.toLong())) }
        }
    }

    override suspend fun addRecipeToMealPlan(recipe: Recipe, date: LocalDate) {
        addRecipe(recipe, date)
    }

    override suspend fun createMealPlanWithRecipes(recipes: List<Recipe>, year: Int, month: Int, day: Int, source: String) {
        addRecipes(recipes, year, month, day, source)
    }

    /** Recommendations for the user's diet go on the week's empty days, one a day. */
    override suspend fun createPlanForMe(): List<Recipe> = withContext(dispatcher) {
        val week = weekDates().map { dayOf(it) }
        val empty = week.count { it.recipes.isEmpty() }
        if (empty == 0) return@withContext emptyList()
        val recipes = webserviceMealPlanner.buildNewRecipe(empty, diet = userDatabase.get().mealPlannerDiet?.tag)
            ?.recipes?.map { it.toRealmObject() } ?: return@withContext emptyList()
        recipeDatabase.saveMissingRecipes(recipes)
        val queue = ArrayDeque(recipes)
        val changed = week.filter { it.recipes.isEmpty() }.mapNotNull { day ->
            queue.removeFirstOrNull()?.let { day.recipes = listOf(it).toRealmList(); day }
        }
        store(changed)
        recipes
    }

    /** The template's days, in order, give their recipes to [days] in order. */
    override suspend fun addTemplate(days: List<MealPlannerDay>, templateId: String) = withContext(dispatcher) {
        val template = webserviceMealPlanner.getMealPlannerTemplate(templateId)
        val changed = days.zip(template.days).map { (day, templateDay) ->
            day.copy().apply {
                recipes = recipesByIds(templateDay.recipes.map { it.id }).toRealmList()
                templateDay.creationType?.let { creationType = it }
            }
        }
        store(changed)
    }

    override suspend fun fetchThemeRecipes(count: Int, themeId: String): List<Recipe> = withContext(dispatcher) {
        webserviceMealPlanner.buildThemeRecipes(count, themeId)?.map { it.toRealmObject() }.orEmpty()
            .also { recipeDatabase.saveMissingRecipes(it) }
    }

    override suspend fun saveThemeRecipes(
        mealplannerDays: List<MealPlannerDay>,
        recipes: List<Recipe>,
        themeId: String
    ): List<MealPlannerDay> = mealplannerDays.zip(recipes).map { (day, recipe) ->
        day.copy().apply {
            presetId = themeId
            this.recipes = listOf(recipe).toRealmList()
        }
    }

    override suspend fun saveRecipes(days: List<MealPlannerDay>) = withContext(dispatcher) {
        store(days)
    }

    /** A recipe not planned this week (or none) is added to today instead. */
    override suspend fun replaceRecipe(recipe: Recipe, replacedRecipe: Recipe?, source: String) = withContext(dispatcher) {
        recipeDatabase.saveMissingRecipes(listOf(recipe))
        val week = days.value.ifEmpty { loadWeek(); days.value }
        val day = week.firstOrNull { d -> d.recipes.any { it.id == replacedRecipe?.id } }
        if (day == null) {
            addRecipe(recipe, LocalDate.now())
        } else {
            val updated = day.copy().apply {
                recipes = day.recipes.map { if (it.id == replacedRecipe?.id) recipe else it }.toRealmList()
            }
            store(listOf(updated))
        }
        Unit
    }

    override fun addRecipe(days: List<MealPlannerDay>?, dayIndex: Int, recipeIndex: Int, recipe: Recipe): List<MealPlannerDay>? =
        days?.mapIndexed { index, day ->
            if (index != dayIndex) day
            else day.copy().apply {
                recipes = day.recipes.toMutableList().apply { add(recipeIndex.coerceIn(0, size), recipe) }.toRealmList()
            }
        }

    override suspend fun removeRecipe(dayIndex: Int, entryIndex: Int, days: List<MealPlannerDay>): List<MealPlannerDay> =
        days.mapIndexed { index, day ->
            if (index != dayIndex || entryIndex !in day.recipes.indices) day
            else day.copy().apply {
                recipes = day.recipes.filterIndexed { i, _ -> i != entryIndex }.toRealmList()
            }
        }

    /** Stored locally only: the caller sends the days to the backend (postMealPlannerEntries). */
    override suspend fun dropRecipe(days: List<MealPlannerDay>?): List<MealPlannerDay>? = days?.let {
        withContext(dispatcher) {
            recipeDatabase.saveMissingRecipes(it.flatMap { day -> day.recipes })
            mealPlannerDatabase.upsertDays(it)
            loadWeek()
            this@MealPlannerRepositoryImpl.days.value
        }
    }

    override suspend fun loadAllThemes(): List<MealplannerTheme> = withContext(dispatcher) {
        webserviceMealPlanner.getThemes()
    }

    override suspend fun deleteWeek() = withContext(dispatcher) {
        store(weekDates().map { date -> dayOf(date).apply { recipes = emptyList<Recipe>().toRealmList() } })
    }

    /** The target days keep their dates and take the recipes (and preset) of the same weekday. */
    override suspend fun duplicateWeek(weeks: Int) = withContext(dispatcher) {
        val copies = weekDates().map { date ->
            val source = dayOf(date)
            dayOf(LocalDate.parse(date, DATE).plusWeeks(weeks.toLong()).format(DATE)).apply {
                presetId = source.presetId
                recipes = source.recipes.toRealmList()
            }
        }
        mealPlannerDatabase.upsertDays(copies)
        webserviceMealPlanner.postMealPlannerEntries(copies, userDatabase.get().mealPlannerDiet?.tag)
        Unit
    }

    override suspend fun moveRecipe(recipe: Recipe, date: LocalDate) = withContext(dispatcher) {
        val target = date.format(DATE)
        val from = weekDates().map { dayOf(it) }.firstOrNull { d -> d.recipes.any { it.id == recipe.id } }
        val changed = listOfNotNull(from?.apply { recipes = recipes.filter { it.id != recipe.id }.toRealmList() })
        val to = changed.firstOrNull { it.date == target } ?: dayOf(target)
        to.recipes = (to.recipes + recipe).toRealmList()
        recipeDatabase.saveMissingRecipes(listOf(recipe))
        mealPlannerDatabase.upsertDays(changed + listOf(to).filter { it !in changed })
        loadWeek()
        webserviceMealPlanner.postMealPlannerEntries(
            days.value + listOf(to).filter { it.date !in weekDates() },
            userDatabase.get().mealPlannerDiet?.tag
        )
        Unit
    }

    override suspend fun getTemplateDays(templateId: String): List<MealPlannerDay> = withContext(dispatcher) {
        webserviceMealPlanner.getMealPlannerTemplate(templateId).days.map { templateDay ->
            MealPlannerDay(date = templateDay.date).apply {
                recipes = recipesByIds(templateDay.recipes.map { it.id }).toRealmList()
                templateDay.creationType?.let { creationType = it }
            }
        }
    }

    override suspend fun createTemplateId(days: List<MealPlannerDay>): String = withContext(dispatcher) {
        webserviceMealPlanner.getMealPlannerTemplateId(days)
    }

    override suspend fun surpriseRecipes(count: Int): List<Recipe> = withContext(dispatcher) {
        webserviceMealPlanner.buildNewRecipe(count, diet = userDatabase.get().mealPlannerDiet?.tag)
            ?.recipes?.map { it.toRealmObject() }.orEmpty()
            .also { recipeDatabase.saveMissingRecipes(it) }
    }

    private companion object {
        val DATE: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }
}
