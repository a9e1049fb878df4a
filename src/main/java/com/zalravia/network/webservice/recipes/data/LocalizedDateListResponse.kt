/*
 * Holds two lists of DateResponse, named de and en, both empty by default.
 */
package com.zalravia.network.webservice.recipes.data

data class LocalizedDateListResponse(
    var de: List<DateResponse> = listOf(),
    var en: List<DateResponse> = listOf()
)
