/*
 * Stores and reads meal planner days, meal planner info and questionnaire configurations in the
 * Realm that the driver provides. Each mutating method runs in its own blocking write transaction.
 * Most of them take day or info objects from the caller and look up the stored version with
 * findLatestOrNull inside that transaction. They then edit it in place, or in several methods
 * insert the caller's object with copyToRealm under UpdatePolicy.ALL when nothing is found.
 * replaceRecipe and setDayRecipes hand back copies made with copyFromRealm.
 */
package com.zalravia.mealplanner.data

import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.mealplanner.MealPlannerInfo
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import com.zalravia.core.extension.removeAtOrNull
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.copyFromRealm
import io.realm.kotlin.ext.query
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.ext.toRealmList
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.DatabaseDriver
import unnamed.RecipeApi
import unnamed.findLatestOrNull
import unnamed.toManaged

class MealPlannerDatabaseImpl(realmDatabase: DatabaseDriver) : RecipeApi {

    /**
     * The realm is obtained once at construction and shared by every method.
     */
    private val realm = realmDatabase.getRealm()

    /**
     * Each access runs a new query, and TRUEPREDICATE matches every MealPlannerDay.
     */
    override val all: RealmResults<MealPlannerDay>
        get() = realm.query<MealPlannerDay>("TRUEPREDICATE").find()

    override fun deleteAll() {
        realm.writeBlocking {
            delete(query<MealPlannerDay>("TRUEPREDICATE").find())
        }
    }



    override fun findRecipe(
        dayIndex: Int,
        recipeIndex: Int,
        mealPlannerDays: List<MealPlannerDay>
    ) {
        // An empty list returns early; otherwise dayIndex must be a valid index into
        // mealPlannerDays.
        if (mealPlannerDays.isEmpty()) return

        realm.writeBlocking {
            // Removes the recipe at recipeIndex from the stored day; if no stored day is found,
            // nothing changes.
            findLatestOrNull(mealPlannerDays[dayIndex])?.recipes?.removeAtOrNull(recipeIndex)
        }
    }

    override fun applyPreset(
        date: String,
        recipes: List<Recipe>,
        mealPlannerDays: List<MealPlannerDay>,
        presetId: String
    ) = realm.writeBlocking {
        // Every day matching the date, duplicates included, gets the preset recipes inserted at
        // index 0 ahead of its own, e.g. existing [A] with preset [P, Q] becomes [P, Q, A].
        mealPlannerDays.forEach { day ->
            if (day.date == date) {
                findLatestOrNull(day)?.apply {
                    this.presetId = presetId
                    this.recipes.addAll(
                        0,
                        recipes.map { toManaged(it) }.toRealmList()
                    )
                }
            }
        }
    }

    /**
     * With not set, every day whose date is absent from the list is deleted, e.g. dates ["d1"]
     * removes all days except d1.
     */
    override fun deleteDays(dates: List<String>, not: Boolean) {
        realm.writeBlocking {
            delete(
                query<MealPlannerDay>(
                    "${if (not) "NOT " else ""}date IN $0",
                    dates
                ).find()
            )
        }
    }

    override fun updateQuestionnaire(config: List<MealplannerQuestionnaireViewConfiguration>) {
        realm.writeBlocking {
            config.forEach {
                copyToRealm(it)
            }
        }
    }

    override fun fillPresetRecipes(
        mealPlannerDays: List<MealPlannerDay>,
        recipes: List<Recipe>,
        presetId: String,
        startDay: Int
    ) {
        // The counter is shared across all days, so the preset recipes are handed out in order and
        // each one is used at most once.
        var currentRecipeIdx = 0
        realm.writeBlocking {
            // Days from startDay on that have no recipes yet get the next preset recipe.
            mealPlannerDays.forEachIndexed { dayIndex: Int, existing: MealPlannerDay ->
                val latest = findLatestOrNull(existing)
                // Stored days are edited in place; the caller's day object is filled in and then
                // inserted.
                if (latest != null) {
                    latest.presetId = presetId
                    // presetId is set on every day, but only empty days at or after startDay get a
                    // recipe, e.g. startDay 1 with days [empty, full, empty, empty] and recipes
                    // [R1, R2] gives day 2 R1 and day 3 R2.
                    if (dayIndex >= startDay && latest.recipes.size == 0) {
                        // The index advances even when getOrNull returns null, so once the recipes
                        // run out the remaining empty days stay empty.
                        val recipe = recipes.getOrNull(currentRecipeIdx++)
                        if (recipe != null) {
                            latest.recipes = realmListOf(toManaged(recipe))
                        }
                    }
                } else {
                    existing.presetId = presetId
                    if (dayIndex >= startDay && existing.recipes.size == 0) {
                        val recipe = recipes.getOrNull(currentRecipeIdx++)
                        if (recipe != null) {
                            existing.recipes = realmListOf(toManaged(recipe))
                        }
                    }
                    // UpdatePolicy.ALL lets the insert overwrite an object with the same key.
                    copyToRealm(existing, updatePolicy = UpdatePolicy.ALL)
                }
            }
        }
    }

    /**
     * Deletes MealPlannerInfo records whose startDate equals date; MealPlannerDay records are
     * untouched.
     */
    override fun deleteDay(date: String) {
        realm.writeBlocking {
            delete(
                query<MealPlannerInfo>("startDate=$0", date)
                    .find()
            )
        }
    }


    override fun upsertInfo(info: MealPlannerInfo) {
        realm.writeBlocking {
            // An existing info gets only these five fields copied; otherwise the whole object is
            // inserted.
            findLatestOrNull(info)?.apply {
                title = info.title
                author = info.author
                kitchenTips = info.kitchenTips
                saveTimeTips = info.saveTimeTips
                wellBalancedTips = info.wellBalancedTips
            } ?: copyToRealm(info, updatePolicy = UpdatePolicy.ALL)
        }
    }

    override fun upsertDays(list: List<MealPlannerDay>) {
        realm.writeBlocking {
            list.forEach { day ->
                findLatestOrNull(day)?.apply {
                    creationType = day.creationType
                    isTemplate = day.isTemplate
                    presetId = day.presetId
                    // The stored recipe list is replaced entirely, not merged.
                    recipes =
                        day.recipes.map { toManaged(it) }.toRealmList()
                    title = day.title
                } ?: run {
                    // The caller's day object is changed before it is inserted.
                    day.recipes =
                        day.recipes.map { toManaged(it) }.toRealmList()
                    copyToRealm(
                        day,
                        updatePolicy = UpdatePolicy.ALL,
                    )
                }
            }
        }
    }

    /**
     * Returns the first info with this startDate, or null when there is none.
     */
    override fun getInfo(startDate: String): MealPlannerInfo? =
        realm.query<MealPlannerInfo>("startDate=$0", startDate)
            .find()
            .firstOrNull()

    override fun replaceRecipe(
        dayIndex: Int,
        recipeIndex: Int,
        mealPlannerDays: List<MealPlannerDay>,
        recipe: Recipe
    ): List<MealPlannerDay> {
        // Copies only the list, not the day objects, so the caller's list is left as it was.
        val daysCopy = mealPlannerDays.toMutableList()
        realm.writeBlocking {
            findLatestOrNull(mealPlannerDays[dayIndex])?.apply {
                // recipeIndex must be valid for the stored list; removing and then inserting keeps
                // the position, e.g. [A, B, C] with index 1 and X becomes [A, X, C].
                recipes.removeAt(recipeIndex)
                recipes.add(recipeIndex, toManaged(recipe))
            }?.also {
                // The slot in the returned list is replaced only when the day was found.
                daysCopy.removeAt(dayIndex)
                daysCopy.add(dayIndex, it.copyFromRealm())
            }
        }

        return daysCopy
    }

    override fun getAllAsFlow(): Flow<List<MealPlannerDay>> {
        // Emits the current list of days on each change to the query results.
        return realm.query<MealPlannerDay>("TRUEPREDICATE").find().asFlow().map { it.list }
    }


    override fun setDayRecipes(
        day: MealPlannerDay,
        recipes: RealmList<Recipe>
    ): MealPlannerDay {
        var daysNew = day
        realm.writeBlocking {
            // Recipes are fetched again by id from the realm, so only ids already stored end up in
            // the list.
            val recipesCopyManaged =
                query<Recipe>(
                    "id IN $0",
                    recipes.map { it.id }
                ).find().toRealmList()

            // Detached copy of the updated day; the original day is kept if it is not stored yet.
            val copied = findLatestOrNull(day)?.apply { this.recipes = recipesCopyManaged }
                ?.copyFromRealm()

            // If the day is not stored, the block returns early and the input day is returned
            // unchanged.
            daysNew = copied ?: return@writeBlocking
        }
        return daysNew
    }

    override fun collectRecipeIds(list: List<MealPlannerDay>) =
        mutableListOf<String>().apply {
            // Ids are added in day order with duplicates kept; days that are not found add
            // nothing.
            realm.writeBlocking {
                list.forEach { d ->
                    findLatestOrNull(d)?.recipes?.let { recipes ->
                        addAll(recipes.map { it.id })
                    }

                }
            }
        }
}
