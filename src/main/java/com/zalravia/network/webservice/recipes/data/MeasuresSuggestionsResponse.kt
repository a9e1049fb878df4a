/*
 * Holds two lists of measure suggestions, de and en, both empty by default.
 */
package com.zalravia.network.webservice.recipes.data


data class MeasuresSuggestionsResponse(
    var de: List<String> = emptyList(),
    var en: List<String> = emptyList()
)
