package com.zalravia.core.data.model

import com.google.gson.annotations.JsonAdapter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class Step : RealmObject {
    var title: String = ""
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var ingredients: RealmList<StepIngredient> = realmListOf()
    var image: Image? = null
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var videos: RealmList<Video> = realmListOf()
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var timers: RealmList<Timer> = realmListOf()
    var videoId: String = ""

    // Image URL with the access key, as Recipe hands out its images.
    val imageUrl: String
        get() = image?.urlWithKey ?: ""

    /**
     * The "hd" video when the flag is set (callers pass whether Wi-Fi is connected), else "sd";
     * falls back to the first video, and gives "" when the step has none.
     */
    fun getVideoUrl(isTablet: Boolean): String {
        val quality = if (isTablet) "hd" else "sd"
        return (videos.firstOrNull { it.quality == quality } ?: videos.firstOrNull())?.url ?: ""
    }
}
