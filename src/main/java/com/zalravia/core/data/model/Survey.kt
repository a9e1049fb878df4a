package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

open class Survey : RealmObject {
    @PrimaryKey
    var id: String = ""
    var title: String = ""
    var description: String = ""
    var answers: RealmList<SurveyAnswer> = realmListOf()
    var publishDate: DateModel? = null
    var publishDuration: Int = 0
    var isCurrent: Boolean = false
    var voted: Boolean = false

    /** The mappers write the vote under this name; it is the stored voted field. */
    var isVoted: Boolean
        get() = voted
        @JvmName("setIsVoted")
        set(value) {
            voted = value
        }
}
