/*
 * Converts questionnaire response objects into the Realm model types. The view conversion builds a
 * new configuration, copies its id, title and description, then converts each option with the
 * option conversion and stores the results. The option conversion copies the option's scalar
 * fields and puts the excludes into a new RealmList. Each call builds new instances and keeps no
 * state between calls.
 */
@file:JvmName("MealPlannerOnboardingConfigurationResponseKt")

package com.zalravia.network.webservice.mealplanner.onboarding.data

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption
import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireViewConfiguration
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList

fun MealplannerQuestionnaireViewConfigurationResponse.toRealmObject(): MealplannerQuestionnaireViewConfiguration {
    val configuration = MealplannerQuestionnaireViewConfiguration()
    configuration.id = id
    configuration.title = title
    configuration.description = description
    // Options are copied, in input order, into a fresh realmListOf() list rather than assigned
    // directly. An empty questionnaireOptions gives an empty list.
    val options: RealmList<MealplannerQuestionnaireOption> = realmListOf<MealplannerQuestionnaireOption>()
    options.addAll(questionnaireOptions.map { it.toRealmObject() })
    configuration.questionnaireOptions = options
    return configuration
}

fun MealplannerQuestionnaireOptionResponse.toRealmObject(): MealplannerQuestionnaireOption {
    val option = MealplannerQuestionnaireOption()
    option.title = title
    option.tag = tag
    option.description = description
    option.shortDescription = shortDescription
    option.acknowledgment = acknowledgment
    option.image = image
    option.localImageResource = localImageResource
    // Same copy-into-a-new-list pattern as the view's options: excludes keep their order and any
    // duplicates, and an empty excludes list stays empty.
    val excludeList: RealmList<String> = realmListOf<String>()
    excludeList.addAll(excludes)
    option.excludes = excludeList
    return option
}
