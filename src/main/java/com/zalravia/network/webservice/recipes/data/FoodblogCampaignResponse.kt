/*
 * Holds a food blog campaign from the web service; every property has a default, so an empty
 * instance can be built and filled in later.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image
import java.util.Date

data class FoodblogCampaignResponse(
    var id: String = "",
    var authorId: String = "",
    var description: String = "",
    var author: AuthorResponse? = null,
    var image: Image? = null,
    var title: String = "",
    var isCurrent: Boolean = false,
    var publishDates: List<Date> = emptyList()
)
