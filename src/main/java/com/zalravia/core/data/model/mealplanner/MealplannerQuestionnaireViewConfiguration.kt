package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class MealplannerQuestionnaireViewConfiguration(
    var id: String = "",
    var title: String = "",
    var questionnaireOptions: RealmList<MealplannerQuestionnaireOption> = realmListOf()
) : RealmObject {

    /**
     * Realm needs a no-argument constructor to create instances; every field takes its default.
     */
    constructor() : this("")

    // Unmanaged copy with its own list holding the same options.
    fun copy(): MealplannerQuestionnaireViewConfiguration {
        val questionnaireOptionsNew = realmListOf<MealplannerQuestionnaireOption>()
        // Options are shared, so editing one through the copy also changes the original's.
        questionnaireOptionsNew.addAll(questionnaireOptions)
        return MealplannerQuestionnaireViewConfiguration(id, title, questionnaireOptionsNew).also { it.description = description }
    }

    /** The step's text under its title. Used by the meal planner onboarding's screens. */
    var description: String = ""
}
