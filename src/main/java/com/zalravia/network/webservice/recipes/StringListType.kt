package com.zalravia.network.webservice.recipes

import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to a non-null list of strings.
 */
class StringListType : TypeToken<List<String>>() {
}
