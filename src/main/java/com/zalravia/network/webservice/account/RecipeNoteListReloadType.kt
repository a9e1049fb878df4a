/*
 * Lets Gson build a List of RecipeNoteResponse despite generic erasure.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeNoteResponse

import com.google.gson.reflect.TypeToken

class RecipeNoteListReloadType : TypeToken<List<RecipeNoteResponse>>()
