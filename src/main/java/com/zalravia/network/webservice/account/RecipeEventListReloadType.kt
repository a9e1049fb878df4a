/*
 * Keeps the RecipeEventResponse element type of a List past generic erasure.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeEventResponse

import com.google.gson.reflect.TypeToken

class RecipeEventListReloadType : TypeToken<List<RecipeEventResponse>>()
