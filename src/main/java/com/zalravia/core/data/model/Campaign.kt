package com.zalravia.core.data.model

import android.text.format.DateUtils
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Campaign : RealmObject {
    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var link: String = ""
    var displayLink: String = ""
    var description: String = ""
    var country: String = ""
    var trackingLink: String = ""
    var isSponsored: Boolean = false
    var typ: String = ""
    var publishDates: RealmList<DateModel> = realmListOf()
    var image: Image? = null
    var isCurrent: Boolean = false
    var isWeeklySpecial: Boolean = false

    /**
     * True if any publish date falls on today in the device's time zone (as FoodblogCampaign
     * decides it); an empty list gives false.
     */
    fun isToday(): Boolean = publishDates.any { DateUtils.isToday(it.getDateInMillis()) }

    /** The cover image's address with the image key (the flipper's campaign page). */
    val coverImageUrl: String
        get() = image?.urlWithKey ?: ""

    /** Whether the campaign links anywhere (its page shows the link button then). */
    val hasLink: Boolean
        get() = link.isNotEmpty()

    /** The link button's text: the link as the campaign wants it shown. */
    val campaignLink: String
        get() = displayLink
}
