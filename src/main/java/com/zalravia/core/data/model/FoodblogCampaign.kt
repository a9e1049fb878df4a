/*
 * Stores a campaign record in Realm and adds helpers that stand in empty objects for a missing
 * author or image, build a cover URL by adding a fixed query string to the image URL, and test
 * whether any publish date falls on today.
 */
package com.zalravia.core.data.model

import android.text.format.DateUtils
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class FoodblogCampaign: RealmObject {
    @PrimaryKey
    var id: String = ""
    var authorId: String = ""
    var description: String = ""
    var author: Author? = null
    var image: Image? = null
    var title: String = ""
    var isCurrent: Boolean = false
    var publishDates: RealmList<DateModel> = realmListOf()

    /**
     * Returns a new empty Author when none is stored, so callers never receive null.
     */
    fun getRecipeAuthor(): Author {
        return this.author ?: Author()
    }

    fun getCoverImageUrl(): String {
        return (this.image ?: Image()).url + "?kptnkey=YOUR_KPTNKEY"
    }

    /**
     * Returns true at the first date that DateUtils reports as today on the device clock; an empty
     * list yields false.
     */
    fun isToday(): Boolean {
        this.publishDates.let {
            if (it.isEmpty()) return false
            else it.forEach { date ->
                // check if it is today.
                if (DateUtils.isToday(date.getDateInMillis())) return true
            }
        }
        return false
    }

    companion object {
        const val KEY_ID = "id"

        const val FIELD_ISCURRENT = "isCurrent"

        const val KEY_FOODCAMPAIGN = "FoodblogCampaign"
    }
}
