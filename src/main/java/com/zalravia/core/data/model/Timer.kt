package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

class Timer : RealmObject {

    var minOrExact: Int = 0

    /**
     * Null when the timer has one exact duration, held in minOrExact.
     */
    var max: Int? = null

    // e.g. "5 min" or, with an upper bound, "5-10 min"
    fun formatted(): String {
        val sb = StringBuilder()
        sb.append(minOrExact)
        max?.let { sb.append("-$it") }
        sb.append(" min")
        return sb.toString()
    }
}
