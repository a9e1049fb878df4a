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
}
