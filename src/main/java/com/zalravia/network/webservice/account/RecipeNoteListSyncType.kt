package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeNoteResponse

import unnamed.ResponseTypeToken

/**
 * Third class over List<RecipeNoteResponse>; merging them would erase this distinction.
 */
class RecipeNoteListSyncType : ResponseTypeToken<List<RecipeNoteResponse>>()
