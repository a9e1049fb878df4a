package com.zalravia.network.webservice.recipes

import com.zalravia.core.data.model.TagGroup
import unnamed.TypeCapture

/**
 * Fixes TypeCapture's type argument to a nullable list of nullable TagGroup.
 */
class TagGroupListType : TypeCapture<List<TagGroup?>?>() {
}
