package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeNoteResponse

import unnamed.ResponseTypeToken

/**
 * The concrete subclass keeps the List<RecipeNoteResponse> argument readable at runtime despite
 * erasure.
 */
class RecipeNoteListType : ResponseTypeToken<List<RecipeNoteResponse>>()
