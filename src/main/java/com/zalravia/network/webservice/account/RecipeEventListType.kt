package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeEventResponse

import unnamed.ResponseTypeToken

/**
 * Subclassing with a concrete argument keeps List<RecipeEventResponse> readable at runtime despite
 * erasure.
 */
class RecipeEventListType : ResponseTypeToken<List<RecipeEventResponse>>()
