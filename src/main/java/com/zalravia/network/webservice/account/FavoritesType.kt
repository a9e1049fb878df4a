/*
 * Gives Gson the FavoritesResponse type through this subclass's generic superclass.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.favorite.FavoritesResponse

import com.google.gson.reflect.TypeToken

class FavoritesType : TypeToken<FavoritesResponse>()
