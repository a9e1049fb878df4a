/*
 * Holds one campaign's fields, each with a default of empty text, false, an empty list or null, so
 * no value is ever required. CampaignResponse.toRealmObject copies them into a Campaign.
 */
package com.zalravia.network.webservice.recipes.data

import com.zalravia.core.data.model.Image
import java.util.Date

data class CampaignResponse(
        var id: String = "",
        var title: String = "",
        var link: String = "",
        var displayLink: String = "",
        var description: String = "",
        var country: String = "",
        var trackingLink: String = "",
        var isSponsored: Boolean = false,
        var typ: String = "",
        var publishDates: List<Date> = emptyList(),
        var image: Image? = null,
        var isCurrent: Boolean = false,
        var isWeeklySpecial: Boolean = false
)
