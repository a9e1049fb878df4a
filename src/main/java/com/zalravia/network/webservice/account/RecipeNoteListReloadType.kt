package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeNoteResponse

import unnamed.ResponseTypeToken

/**
 * Same type argument as RecipeNoteListType; only the class identity differs.
 */
class RecipeNoteListReloadType : ResponseTypeToken<List<RecipeNoteResponse>>()
