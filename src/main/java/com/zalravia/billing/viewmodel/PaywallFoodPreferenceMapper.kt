package com.zalravia.billing.viewmodel

import com.zalravia.core.data.model.mealplanner.MealplannerQuestionnaireOption

/**
 * A missing image gives an empty image URL; shortDescription is used as the image's content description.
 */
fun MealplannerQuestionnaireOption.toPaywallItem(isIngredient: Boolean = false) =
    FoodPreferencesPaywallViewModel.FoodPreferencesItem(
        tag = tag,
        title = title,
        description = description,
        imageUrl = image?.urlWithKey.orEmpty(),
        imageContentDescription = shortDescription,
        isIngredient = isIngredient,
    )
