/*
 * Subclassing TypeToken retains List<RecipeEventResponse>, which erasure would otherwise lose.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.recipe.RecipeEventResponse

import com.google.gson.reflect.TypeToken

class RecipeEventListType : TypeToken<List<RecipeEventResponse>>()
