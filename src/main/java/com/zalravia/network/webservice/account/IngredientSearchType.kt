/*
 * Captures IngredientSearchResponse as a TypeToken type for Gson deserialization.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.IngredientSearchResponse

import com.google.gson.reflect.TypeToken

class IngredientSearchType : TypeToken<IngredientSearchResponse>()
