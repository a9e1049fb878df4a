/*
 * Subclassing TypeToken keeps CollectionResponse as a runtime type for Gson.
 */
package com.zalravia.network.webservice.account

import com.zalravia.core.data.model.favorite.CollectionResponse

import com.google.gson.reflect.TypeToken

class CollectionType : TypeToken<CollectionResponse>()
