/*
 * Persists one meal-planner day in Realm, keyed by its date string, with its recipe list and
 * labels, and is Parcelable so it can be passed between Android components.
 */
package com.zalravia.core.data.model.mealplanner

import android.os.Parcelable
import com.zalravia.core.data.model.Recipe
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize generates the Parcel code, and the recipes list is written and read through
 * MealPlannerRecipeRealmListParceler.
 */
@Parcelize
@TypeParceler<RealmList<Recipe>, MealPlannerRecipeRealmListParceler>
class MealPlannerDay(
    @PrimaryKey var date: String = "",
    var presetId: String = "",
    var recipes: RealmList<Recipe> = realmListOf(),
    var creationType: String = "",
    var title: String = "",
    var isTemplate: Boolean = false,

    ) : Parcelable, RealmObject {

    // New instance holding the current property values
    fun copy(): MealPlannerDay = MealPlannerDay(date, presetId, recipes, creationType, title, isTemplate)

    companion object {
        // Holds the same text as the name of the primary-key property, date.
        const val KEY_DATE: String = "date"
    }
}
