/*
 * Realm-persisted record of a recipe's nutrition values. Four core macros are non-null floats, the
 * other macros and fats are nullable floats, and minerals and vitamins are nullable strings.
 * Completeness is judged from three of the nullable macros, and the companion holds four string
 * scale labels.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

class RecipeNutrition : RealmObject {
    /**
     * Defaulting to 0.0f means an unset core macro reads as zero rather than as missing.
     */
    var calories: Float = 0.0f
    var protein: Float = 0.0f
    var fat: Float = 0.0f
    var carbohydrate: Float = 0.0f
    var carbohydrates: Float? = null
    var sugar: Float? = null
    var fiber: Float? = null
    var essentialAminoAcids: Float? = null
    var cholesterol: Float? = null
    var monounsaturatedFattyAcids: Float? = null
    var omega3: Float? = null
    var omega6: Float? = null
    var polyunsaturatedFattyAcids: Float? = null
    var saturatedFattyAcids: Float? = null
    var calcium: String? = null
    var iodine: String? = null
    var iron: String? = null
    var magnesium: String? = null
    var phosphorus: String? = null
    var potassium: String? = null
    var sodium: String? = null
    var sulphur: String? = null
    var zinc: String? = null
    var vitaminA: String? = null
    var vitaminB1: String? = null
    var vitaminB2: String? = null
    var vitaminB3: String? = null
    var vitaminB6: String? = null
    var vitaminB7: String? = null
    var vitaminB9: String? = null
    var vitaminB12: String? = null
    var vitaminC: String? = null
    var vitaminD: String? = null
    var vitaminE: String? = null
    var vitaminK: String? = null

    // Complete only when the optional macro values are present
    fun isFullObject(): Boolean {
        // This tests the nullable carbohydrates field, not carbohydrate, so a freshly created
        // instance returns false because all three default to null.
        return carbohydrates != null && fiber != null && sugar != null
    }

    companion object {
        /**
         * Nothing in this class reads these labels.
         */
        const val SCALE_HIGH: String = "HIGH"
        const val SCALE_LOW: String = "LOW"
        const val SCALE_MEDIUM: String = "MEDIUM"
        const val SCALE_NONE: String = "NONE"
    }
}
