/*
 * Gson type token that lets Gson parse a JSON array into List<Store>.
 */
package com.zalravia.network.webservice.stores

import com.google.gson.reflect.TypeToken
import com.zalravia.core.data.model.Store

class OwnerStoresType : TypeToken<List<Store>>()
