package com.zalravia.network.webservice.recipes.data

import unnamed.ListFactory

/**
 * A language missing from the response stays an empty list, never null.
 */
data class MeasuresSuggestionsResponse(
    var de: List<String> = ListFactory.emptyList(),
    var en: List<String> = ListFactory.emptyList()
)
