/*
 * Supplies meal planner days and recipes by joining server calls with a local Realm cache. For a
 * date range, server entries and days built by weekHelper are merged and sorted; saved days go to
 * Realm, which re-emits allRecipes, and together with weekHelper.weekState that drives
 * recipeWeekFlow. recipeWeekFlow asks for a reload when the selected week has fewer than seven
 * cached days, and each save requests full recipe details. overrideOrUpdate returns at once once
 * the synced flag is set; otherwise it stores the server's week or posts the cached week.
 * Onboarding configuration comes from a separate service and is written to Realm after it is
 * emitted.
 */
package com.zalravia.mealplanner

import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.copy
import com.zalravia.core.data.model.flatten
import com.zalravia.core.data.model.mapToRecipe
import com.zalravia.core.data.model.mapToMealPlannerDays
import com.zalravia.core.helper.WeekHelper
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import com.zalravia.network.webservice.mealplanner.onboarding.WebserviceMealplannerOnboarding

import io.realm.Realm
import io.realm.kotlin.toFlow
import io.realm.kotlin.where

import java.time.LocalDate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

import unnamed.DateUtils
import unnamed.LocaleHelper
import unnamed.UserSettingsHelper

/**
 * Property initializers run in declaration order, so allRecipes exists before recipeWeekFlow
 * combines it; both flows share in their own Dispatchers.Default scopes.
 */
class MealplannerService(
    private val weekHelper: WeekHelper,
    private val userSettingsHelper: UserSettingsHelper,
    private val localeHelper: LocaleHelper,
    private val webserviceMealplanner: WebserviceMealPlanner,
    private val webserviceMealplannerOnboarding: WebserviceMealplannerOnboarding
) {

    // Unmanaged copies of all stored meal planner days, re-emitted whenever the Realm results change
    private val allRecipes: SharedFlow<List<MealPlannerDay>> = Realm.getDefaultInstance().let { realm ->
        realm.where<MealPlannerDay>()
            .findAllAsync()
            .toFlow()
            .transform { emit(realm.copyFromRealm(it)) }
            .shareIn(CoroutineScope(Dispatchers.Default), SharingStarted.WhileSubscribed(), 1)
    }
    val syncStatus = webserviceMealplanner.recipes

    /**
     * An empty tagId (the default) selects buildNewRecipe with fromFavorites; any other tagId
     * calls buildThemeRecipes and ignores fromFavorites. orEmpty covers the whole if expression,
     * so a null result from either branch gives an empty list.
     */
    suspend fun getRecipes(count: Int, tagId: String = "", fromFavorites: Boolean = false): List<Recipe> {
        return (if (tagId.isEmpty()) webserviceMealplanner.buildNewRecipe(count, fromFavorites)?.recipes
            else webserviceMealplanner.buildThemeRecipes(count, tagId)).orEmpty().mapToRecipe()
    }

    suspend fun getMealPlannerEntries(
        startDate: LocalDate,
        endDate: LocalDate): List<MealPlannerDay> {
        // Both dates are formatted with the current locale before they are sent to the server.
        val start = DateUtils.formatDate(startDate, localeHelper.getLocale())
        val end = DateUtils.formatDate(endDate, localeHelper.getLocale())
        // The days built by weekHelper for the range are appended after the server days, so
        // flatten receives server entries first; the merged result is then sorted by date.
        return  webserviceMealplanner.getMealPlannerEntries(start, end).mapToMealPlannerDays().toMutableList().apply {
            this.addAll(weekHelper.buildMealPlannerDays(startDate, endDate, localeHelper.getLocale()))
        }.flatten().sortedBy { it.date }
    }

    suspend fun getMealPlannerEntriesIfEmptyFromDatabase(
        startDate: LocalDate,
        endDate: LocalDate): List<MealPlannerDay> {
        val response = getMealPlannerEntries(startDate, endDate)
        return if (response.isEmpty()) {
            // Used only when the server returns nothing: the latest cached Realm snapshot is
            // filtered to the range and copied, so callers never change the cached days. With no
            // snapshot replayed yet, the empty response is returned.
            allRecipes.replayCache.firstOrNull()?.let { allEntries ->
                allEntries.filter { entry ->
                    DateUtils.isInRange(entry.date, startDate, endDate, localeHelper.getLocale())
                }.copy().sortedBy { entry ->
                    entry.date
                }
            } ?: response
        } else {
            response
        }
    }

    suspend fun fetchDaysHash(days: List<MealPlannerDay>): String {
        return webserviceMealplanner.getMealPlannerTemplateId(days)
    }

    suspend fun getMealplannerTemplate(id: String): List<MealPlannerDay> {
        // Template days carry only their recipes and isTemplate = true; every other field keeps
        // the MealPlannerDay constructor default, so no date is set here.
        return webserviceMealplanner.getMealPlannerTemplate(id).days.map {
            MealPlannerDay(
                recipes = it.recipes.mapToRecipe(),
                isTemplate = true
            )
        }
    }

    // Days of the selected week; reloads from the server when the week is incomplete
    private val recipeWeekFlow = allRecipes.combine(weekHelper.weekState) { allEntries, startDate ->
        val endDate = DateUtils.endOfWeek(startDate)
        allEntries
            .filter {
                DateUtils.isInRange(it.date, startDate, endDate, localeHelper.getLocale())
            }
            .copy()
            .sortedBy {
                it.date
            }
            .also {
                // Fewer than seven days means the selected week is not fully cached.
                // updateMealPlannerEntries fetches and saves the week, and that Realm write makes
                // allRecipes emit again, which runs this lambda once more.
                if(it.size < 7) {
                    updateMealPlannerEntries()
                }
                // Full recipe details are requested on every emission for all recipe ids in the
                // week, whether or not a reload was started above.
                webserviceMealplanner.getFullRecipesAsync(
                    ids =  it.map { entry -> entry.recipes }
                        .flatMap {
                            it.map { recipe -> recipe.id }
                        },
                )
            }
    }.stateIn(CoroutineScope(Dispatchers.Default), SharingStarted.Eagerly, emptyList())

    /**
     * The returned StateFlow holds an empty list until allRecipes and weekState have each emitted
     * at least once.
     */
    fun getRecipeWeekFlow() = recipeWeekFlow

    suspend fun getMealplannerThemes(): List<MealplannerTheme> = webserviceMealplanner.getThemes()

    suspend fun overrideOrUpdate() {
        if (userSettingsHelper.isMealplannerSynced()) {
            return
        }
        val startDate = weekHelper.selectedDate
        val endDate = DateUtils.endOfWeek(startDate)
        val entries  = getMealPlannerEntries(startDate, endDate)
        if (entries.isNotEmpty()) {
            val recipes = mutableListOf<Recipe>()
            entries.forEach { entry ->
                recipes.addAll(entry.recipes)
            }
            // Server days count only if at least one has a recipe; for example, seven days with
            // empty recipe lists fall through to posting the cached week.
            if (recipes.isNotEmpty()) {
                saveRecipes(entries)
                userSettingsHelper.setMealplannerSynced(true)
                return
            }
        }
        // On this path the synced flag is not set, so the next call runs the server check again.
        // The replay cache holds the current state, which may still be the initial empty list.
        recipeWeekFlow.replayCache
            .firstOrNull()
            ?.let {entries ->
                postMealPlannerEntries(
                    data = entries
                )
            }
    }

    suspend fun postMealPlannerEntries(data: List<MealPlannerDay>): Boolean {
        // The days are saved locally after the post returns, whatever its boolean result; if the
        // post throws, nothing is saved.
        val response = webserviceMealplanner.postMealPlannerEntries(data = data, diet = null)
        saveRecipes(data)
        return response
    }

    fun retrieveOnboardingConfiguration(): Flow<List<MealplannerQuestionnaireViewConfiguration>> = flow {
        val json = webserviceMealplannerOnboarding.retrieveMealPlannerOnboardingConfiguration()
        // An empty configuration ends the flow without emitting anything and without writing to
        // Realm.
        if (json.isEmpty()) {
            return@flow
        } else {
            // emit suspends until the collector has handled the list, so the Realm write happens
            // only after that.
            emit(json)
            o@ Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction {
                    it.insertOrUpdate(json)
                }
            }
        }
    }

    fun retrieveOnboardingConfigurationRecipeCount(tags: List<String>): Flow<Int> = flow {
        val number = webserviceMealplannerOnboarding.retrieveOnboardingConfigurationRecipeCount(tags)
        emit(number.toInt())
    }

    /**
     * Null data does nothing. The days are written to Realm first, which updates allRecipes, and
     * then full details are requested for every recipe id they contain.
     */
    private suspend fun saveRecipes(data: List<MealPlannerDay>?) {
        data?.let { entries ->
            entries.saveToRealm()
            webserviceMealplanner.getFullRecipesAsync(ids =  entries.map { entry -> entry.recipes }
                .flatMap {
                    it.map { recipe -> recipe.id }
                })
        }
    }

    suspend fun updateMealPlannerEntries() {
        // Exceptions from the fetch or the save are printed and swallowed, so recipeWeekFlow keeps
        // running when a reload fails.
        try {
            val startDate = weekHelper.selectedDate
            val endDate = DateUtils.endOfWeek(startDate)
            val entries = getMealPlannerEntries(startDate, endDate)
            saveRecipes(entries)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun List<MealPlannerDay>.saveToRealm() {
        // A fresh default Realm instance is opened for the write and closed by use; the whole list
        // is written in one transaction.
        Realm.getDefaultInstance().use {
            it.executeTransaction {
                it.insertOrUpdate(this@saveToRealm)
            }
        }
    }
}
