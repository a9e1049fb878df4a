/*
 * Captures List<RecipeNoteResponse> in a TypeToken subclass for Gson deserialization.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeNoteResponse

import com.google.gson.reflect.TypeToken

class RecipeNoteListSyncType : TypeToken<List<RecipeNoteResponse>>()
