package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

open class Step : RealmObject {
    var title: String = ""
    var ingredients: RealmList<StepIngredient> = realmListOf()
    var image: Image? = null
    var videos: RealmList<Video> = realmListOf()
    var timers: RealmList<Timer> = realmListOf()
    var videoId: String = ""
}
