package com.zalravia.core.data.model

import java.util.concurrent.TimeUnit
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

    /**
     * True while the survey runs: from its publish date for publishDuration days. No publish date
     * gives false.
     */
    fun isToday(): Boolean {
        val start = publishDate?.getDateInMillis() ?: return false
        val now = System.currentTimeMillis()
        return now >= start && now < start + TimeUnit.DAYS.toMillis(publishDuration.toLong())
    }
}
