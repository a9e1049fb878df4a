package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeEventResponse

import unnamed.ResponseTypeToken

/**
 * Same type argument as RecipeEventListType; only the class identity differs.
 */
class RecipeEventListReloadType : ResponseTypeToken<List<RecipeEventResponse>>()
