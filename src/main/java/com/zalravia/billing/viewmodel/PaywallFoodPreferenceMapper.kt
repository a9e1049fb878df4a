package com.zalravia.billing.viewmodel

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption

/**
 * A missing image gives an empty icon URL; shortDescription is used as the inclusion rate.
 */
fun MealplannerQuestionnaireOption.toPaywallItem(isIngredient: Boolean = false) =
    FoodPreferencesPaywallViewModel.FoodPreferencesItem(
        tag = tag,
        name = title,
        description = description,
        iconUrl = image?.urlWithKey.orEmpty(),
        inclusionRate = shortDescription,
        isIngredient = isIngredient,
    )
