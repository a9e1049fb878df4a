package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.account.IngredientSearchResponse

import unnamed.ResponseTypeToken

/**
 * The concrete subclass records IngredientSearchResponse as the superclass argument, surviving
 * erasure.
 */
class IngredientSearchType : ResponseTypeToken<IngredientSearchResponse>()
