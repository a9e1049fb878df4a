/*
 * Stores per-language measure suggestion lists as a Realm object, filled from JSON by Gson through
 * a list adapter, and picks one list by store code.
 */
package com.zalravia.core.data.model

import com.google.gson.annotations.JsonAdapter
import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

/**
 * Measure suggestions offered for an ingredient, one list per language.
 */
open class MeasuresSuggestions : RealmObject {
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var de: RealmList<String> = realmListOf()
    @field:JsonAdapter(RealmListJsonAdapter::class)
    var en: RealmList<String> = realmListOf()

    /**
     * Only an exact "de" selects German; any other code, such as "DE" or empty, gets English.
     */
    fun getSuggestions(store: String): List<String> = if (store == "de") de else en

}
