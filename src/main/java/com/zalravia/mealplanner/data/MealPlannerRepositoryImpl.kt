package com.zalravia.mealplanner.data

import com.zalravia.core.analytics.Analytics
import com.zalravia.core.analytics.AppSection
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.helper.WeekHelper
import com.zalravia.core.webservice.RecipeWebservice
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import com.zalravia.network.webservice.mealplanner.main.data.MealPlannerRecipesResponse
import com.zalravia.network.webservice.recipes.data.RecipeResponse
import com.zalravia.network.webservice.recipes.data.toRealmObject
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import unnamed.MealPlannerRepository
import unnamed.LocaleManager
import unnamed.RecipeApi
import unnamed.RecipeCache
import unnamed.RecipeResult
import unnamed.UserDatabaseProvider
import unnamed.addSixDays
import unnamed.toRealmTipList

/**
 * The meal plan of the week WeekHelper has selected: its days are kept in the meal planner
 * database (RecipeApi), their recipes in the recipe cache, and every change is sent to
 * `accounts/me/mealplans` (which answers only for meal-planner subscribers).
 */
class MealPlannerRepositoryImpl(
    val mealPlannerDatabase: RecipeApi,
    val recipeDatabase: RecipeCache,
    private val userDatabase: UserDatabaseProvider,
    val webservice: WebserviceMealPlanner,
    private val webserviceRecipe: RecipeWebservice,
    val weekHelper: WeekHelper,
    val analytics: Analytics,
    val settings: LocaleManager,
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

    /** The selected week's days, then the stored days of [changed] that lie outside that week. */
    private fun daysToPost(changed: List<MealPlannerDay>): List<MealPlannerDay> {
        val week = weekDates()
        return days.value + changed.map { it.date }.filter { it !in week }.distinct().map { dayOf(it) }
    }

    /** Stores the days and sends the selected week, with any changed day outside it, to the server. */
    suspend fun updateMealPlannerDays(changed: List<MealPlannerDay>) {
        mealPlannerDatabase.upsertDays(changed)
        loadWeek()
        webservice.postMealPlannerEntries(daysToPost(changed), userDatabase.get().mealPlannerDiet?.tag)
    }

    override suspend fun refresh() = withContext(dispatcher) {
        synced.value = false
        try {
            val dates = weekDates()
            webservice.getMealPlannerEntries(dates.first(), dates.last())?.let { response ->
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
                // Keyed on the week's first date, as a created plan's info is and as the overviews read it.
                response.curatedEntries.firstOrNull()?.let { curated ->
                    mealPlannerDatabase.upsertInfo(MealPlannerInfo(
                        startDate = dates.first(),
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
        updateMealPlannerDays(listOf(day))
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

    /** A surprise plan for the user's diet fills the selected week's empty days; the recipes it planned. */
    override suspend fun createPlanForMe(): List<Recipe> = withContext(dispatcher) {
        val before = days.value.ifEmpty { loadWeek(); days.value }.flatMap { day -> day.recipes.map { it.id } }
        fetchMealPlan(null, userDatabase.get().mealPlannerDiet?.tag, false)
        days.value.flatMap { it.recipes }.filter { it.id !in before }
    }

    // Fetches recipes for the rest of the week, fills the week with them and returns
    // "curated" or "surprise" depending on the response.
    override suspend fun fetchMealPlan(date: LocalDate?, mealPlanType: String?, selectFromCurrent: Boolean): String {
        // DayOfWeek values run from Monday=1 to Sunday=7. For a Wednesday date, the offset is 3
        // and 4 recipes are requested. If the selected date is a Monday, the offset is 2 and 5 are
        // requested. A Sunday or null date gives 0, so 7 are requested.
        val previousSelectedDate = when {
            date == null -> 0
            weekHelper.selectedDate.dayOfWeek.value == 1 -> date.dayOfWeek.value - 1
            date.dayOfWeek.value == 7 -> 0
            else -> date.dayOfWeek.value
        }
        val mealPlannerRecipesResponse =
            webservice.buildNewRecipe(7 - previousSelectedDate, false, mealPlanType)
        val analyticsType = if (mealPlannerRecipesResponse?.curated == true) "curated" else "surprise"

        // This tracking runs whatever the response holds, even when it is null.
        trackFirstMealPlanOf()

        // A null date falls back to the selected date even when selectFromCurrent is set.
        val startDate = if (selectFromCurrent) (date
            ?: weekHelper.selectedDate) else weekHelper.selectedDate
        val generatedMealPlannerDays = weekHelper.buildMealPlannerDays(
            startDate = startDate,
            endDate = startDate.addSixDays(),
            locale = settings.getLocale(),
            creationType = analyticsType,
        )
        // A null response or a missing recipe list leaves an empty list, so the days are still
        // generated and saved.
        val recipes = mealPlannerRecipesResponse?.recipes?.let(::convertRecipeResponses)
            ?: emptyList()

        // The same offset that sized the request decides the first day that receives a recipe.
        val upcomingMealPlannerDays = populateMealPlannerDays(
            mealPlannerDays = generatedMealPlannerDays,
            replacementRecipes = recipes,
            firstAddDay = previousSelectedDate,
            retryMillis = 250L
        )

        saveMealPlannerDays(upcomingMealPlannerDays, mealPlanType)

        // Only curated plans store info. It is keyed on the first generated day's date, and
        // nothing is stored if that is null.
        if (mealPlannerRecipesResponse?.curated == true) {
            saveMealPlannerInfoOf(
                mealPlannerRecipesResponse,
                generatedMealPlannerDays.firstOrNull()?.date
            )
        }

        return analyticsType
    }

    /** Counted as the user's created meal plan (trackCreateMealplan) with the surprise option. */
    private fun trackFirstMealPlanOf() = analytics.trackCreateMealplan(optionMealplan = "surprise")

    private fun convertRecipeResponses(responses: List<RecipeResponse>): List<Recipe> =
        responses.map { it.toRealmObject() }.also { recipeDatabase.saveMissingRecipes(it) }

    /**
     * The generated days as stored after [retryMillis]: a day keeps the recipes it has; from day
     * [firstAddDay] on, each day without recipes takes the next of [replacementRecipes].
     */
    private suspend fun populateMealPlannerDays(
        mealPlannerDays: List<MealPlannerDay>,
        replacementRecipes: List<Recipe>,
        firstAddDay: Int,
        retryMillis: Long
    ): List<MealPlannerDay> {
        delay(retryMillis)
        val stored = mealPlannerDatabase.all.associateBy { it.date }
        val queue = ArrayDeque(replacementRecipes)
        return mealPlannerDays.mapIndexed { index, generated ->
            val day = stored[generated.date]?.copy() ?: generated
            if (index >= firstAddDay && day.recipes.isEmpty()) {
                queue.removeFirstOrNull()?.let { day.recipes = realmListOf(it); day.creationType = generated.creationType }
            }
            day
        }
    }

    /**
     * Stores the days and sends the selected week, with any of the days outside it, to the server
     * with this meal plan type (the diet).
     */
    private suspend fun saveMealPlannerDays(mealPlannerDays: List<MealPlannerDay>, mealPlanType: String?) {
        mealPlannerDatabase.upsertDays(mealPlannerDays)
        loadWeek()
        webservice.postMealPlannerEntries(daysToPost(mealPlannerDays), mealPlanType)
    }

    // Stores the info of a curated meal plan; does nothing without a date.
    /**
     * The result is null when nothing is saved and Unit after a save, so callers can tell the two
     * apart.
     */
    private fun saveMealPlannerInfoOf(response: MealPlannerRecipesResponse, label: String?): Unit? {
        if (label == null) return null
        // The label is stored as the info's date.
        mealPlannerDatabase.upsertInfo(
            MealPlannerInfo(
                startDate = label,
                title = response.title,
                author = response.author?.toRealmObject(),
                kitchenTips = response.kitchenTips.toRealmTipList(),
                saveTimeTips = response.saveTimeTips.toRealmTipList(),
                wellBalancedTips = response.wellBalancedTips.toRealmTipList()
            )
        )
        return Unit
    }

    /** The template's days, in order, give their recipes to [days] in order. */
    override suspend fun addTemplate(days: List<MealPlannerDay>, templateId: String) = withContext(dispatcher) {
        val template = webservice.getMealPlannerTemplate(templateId)
        val changed = days.zip(template.days).map { (day, templateDay) ->
            day.copy().apply {
                recipes = recipesByIds(templateDay.recipes.map { it.id }).toRealmList()
                templateDay.creationType?.let { creationType = it }
            }
        }
        updateMealPlannerDays(changed)
    }

    override suspend fun fetchThemeRecipes(count: Int, themeId: String): List<Recipe> = withContext(dispatcher) {
        webservice.buildThemeRecipes(count, themeId)?.map { it.toRealmObject() }.orEmpty()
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
        updateMealPlannerDays(days)
    }

    // Swaps one recipe of the meal plan for another and tracks the swap.
    override suspend fun replaceRecipe(recipe: Recipe, replacedRecipe: Recipe?, source: String) = withContext(dispatcher) {
        val oldRecipe = replacedRecipe
        val newRecipe: Recipe? = recipe
        // A null old recipe ends the call with nothing replaced and nothing tracked.
        if (oldRecipe == null) {
            return@withContext
        }
        val existingMealPlannerDays = mealPlannerDaysFlow().value.ifEmpty { loadWeek(); days.value }
        val modifiedMealPlannerDays = replaceRecipeOf(
            replacedRecipe = oldRecipe,
            replacementRecipe = newRecipe,
            mealPlannerDays = existingMealPlannerDays.toList()
        )

        // The swap is tracked only after this update returns.
        updateMealPlannerDays(modifiedMealPlannerDays)

        // Each list holds one entry, and the new recipe may be null.
        analytics.trackSwapRecipeInMealplan(
            listOf(oldRecipe),
            listOfNotNull(newRecipe),
            swapStyle = "single",
            sourceSwapRecipe = source,
        )
    }

    /** The days of the selected week as this repository publishes them. */
    fun mealPlannerDaysFlow(): MutableStateFlow<List<MealPlannerDay>> = days

    /** The days holding [replacedRecipe], with [replacementRecipe] in its place (taken out where null). */
    private fun replaceRecipeOf(replacedRecipe: Recipe, replacementRecipe: Recipe?, mealPlannerDays: List<MealPlannerDay>): List<MealPlannerDay> {
        replacementRecipe?.let { recipeDatabase.saveMissingRecipes(listOf(it)) }
        return mealPlannerDays.filter { d -> d.recipes.any { it.id == replacedRecipe.id } }.map { day ->
            day.copy().apply {
                recipes = day.recipes.mapNotNull { if (it.id == replacedRecipe.id) replacementRecipe else it }.toRealmList()
            }
        }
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

    // Stores every recipe of the given days again and returns the updated days.
    /** Stored locally only: the caller sends the days to the backend (postMealPlannerEntries). */
    override suspend fun dropRecipe(days: List<MealPlannerDay>?): List<MealPlannerDay>? = withContext(dispatcher) {
        // Days of the week not stored yet are stored first, so that each can take its recipes.
        days?.let { list -> mealPlannerDatabase.upsertDays(list.filter { d -> mealPlannerDatabase.all.none { it.date == d.date } }) }
        // Null days give null. Each day maps to whatever updateMealPlannerDay returns.
        days?.map { day ->
            val updatedPlannerRecipes = realmListOf<Recipe>()
            // The list holds the values returned by saveRecipe, not the incoming recipes, in the
            // same order.
            day.recipes.forEach {
                updatedPlannerRecipes.add(
                    element = recipeDatabase.storePermanentRecipe(it, isPermanent = true)
                )
            }

            mealPlannerDatabase.setDayRecipes(
                day = day,
                recipes = updatedPlannerRecipes
            )
        }.also { loadWeek() }
    }

    // Saves every non-null recipe list the source delivers; nothing is emitted downstream.
    fun mealPlannerSpecials(source: Flow<List<Recipe>?>): Flow<Boolean> = flow {
        // This suspends until the source completes, and errors from saving end the collection.
        source.collect { value ->
            // Null lists are skipped. Recipes are saved with influenceScore false.
            if (value != null) {
                recipeDatabase.saveRecipes(value, isDaily = false)
            }
        }
    }

    override suspend fun loadAllThemes(): List<MealplannerTheme> = withContext(dispatcher) {
        webservice.getThemes()
    }

    override suspend fun deleteWeek() = withContext(dispatcher) {
        updateMealPlannerDays(weekDates().map { date -> dayOf(date).apply { recipes = emptyList<Recipe>().toRealmList() } })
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
        webservice.postMealPlannerEntries(copies, userDatabase.get().mealPlannerDiet?.tag)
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
        webservice.postMealPlannerEntries(
            days.value + listOf(to).filter { it.date !in weekDates() },
            userDatabase.get().mealPlannerDiet?.tag
        )
        Unit
    }

    override suspend fun getTemplateDays(templateId: String): List<MealPlannerDay> = withContext(dispatcher) {
        webservice.getMealPlannerTemplate(templateId).days.map { templateDay ->
            MealPlannerDay(date = templateDay.date).apply {
                recipes = recipesByIds(templateDay.recipes.map { it.id }).toRealmList()
                templateDay.creationType?.let { creationType = it }
            }
        }
    }

    override suspend fun createTemplateId(days: List<MealPlannerDay>): String = withContext(dispatcher) {
        webservice.getMealPlannerTemplateId(days)
    }

    override suspend fun surpriseRecipes(count: Int): List<Recipe> = withContext(dispatcher) {
        webservice.buildNewRecipe(count, diet = userDatabase.get().mealPlannerDiet?.tag)
            ?.recipes?.map { it.toRealmObject() }.orEmpty()
            .also { recipeDatabase.saveMissingRecipes(it) }
    }

    private companion object {
        val DATE: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE
    }
}
