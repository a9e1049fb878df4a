/*
 * Subclassing TypeToken keeps List<Store> available at runtime for Gson parsing of location-based
 * store results.
 */
package com.zalravia.network.webservice.stores

import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.Store

class StoreListType : TypeToken<List<Store>>()
