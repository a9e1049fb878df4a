/*
 * A Realm-persisted campaign record whose nullable title, description, author and image are read
 * through getters that substitute a fresh empty LocalizedText, Author or Image when the field is
 * unset, so callers need no null checks.
 */
package com.zalravia.app.zalravia.models

import android.text.format.DateUtils
import io.realm.RealmList
import io.realm.RealmObject

open class FoodblogCampaign : RealmObject() {
    companion object {
        val KEY_FOODCAMPAIGN = "FoodblogCampaign"
    }

    var id: String = ""

    var title: LocalizedText? = null

    var description: LocalizedText? = null

    var authorId: String = ""

    var author: Author? = null

    var image: Image? = null

    var isCurrent: Boolean = false

    var publishDates: RealmList<DateModel> = RealmList()

    /**
     * When description is null, each read builds a new unpersisted LocalizedText, so edits to that
     * result are not stored on this object.
     */
    val descriptionText: LocalizedText
        get() {
            return description ?: LocalizedText()
        }

    val titelText: LocalizedText
        get() {
            return title ?: LocalizedText()
        }

    val recipeAuthor: Author
        get() {
            return author ?: Author()
        }

    val coverImage: Image
        get() {
            return image ?: Image()
        }

    val coverImageUrl:String
        get() {
            // Reads through coverImage, so a campaign without an image still yields a string: the
            // default url followed by the fixed query parameter.
            return coverImage.url + "?kptnkey=YOUR_KPTN_KEY"
        }

    // True if any of the publish dates falls on the current day
    fun isToday() : Boolean {
        // An empty publishDates list gives false; each date value is checked by DateUtils.isToday
        // against the device's current day.
        return publishDates.any { date -> DateUtils.isToday(date.date)  }
    }
}
