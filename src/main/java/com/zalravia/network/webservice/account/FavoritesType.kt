package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.favorite.FavoritesResponse

import unnamed.ResponseTypeToken

/**
 * The concrete subclass records FavoritesResponse as the generic superclass argument at runtime.
 */
class FavoritesType : ResponseTypeToken<FavoritesResponse>()
