/*
 * Holds a titled group of tags and its filter type; every field defaults to empty.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Tag

data class TagGroupResponse(var title: String = "", var filterType: String = "", var tags: List<Tag> = emptyList())
