package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.TagGroup
import com.google.gson.reflect.TypeToken

/**
 * Fixes TypeToken's type argument to a nullable list of nullable TagGroup.
 */
class TagGroupListType : TypeToken<List<TagGroup?>?>() {
}
