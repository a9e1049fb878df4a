/*
 * Carries the full List<RecipeNoteResponse> type so Gson builds typed elements.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeNoteResponse

import com.google.gson.reflect.TypeToken

class RecipeNoteListType : TypeToken<List<RecipeNoteResponse>>()
