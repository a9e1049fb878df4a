/*
 * Realm-stored holder of English and German date lists; getDates returns one of them, chosen by
 * language code.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject

class LocalizedDateList () : RealmObject {
    var en: RealmList<DateModel> = realmListOf<DateModel>()

    var de: RealmList<DateModel> = realmListOf<DateModel>()

    fun getDates(localize: String): RealmList<DateModel> {
        // Unknown codes, such as "fr", fall back to the English list, so the result is never null.
        return when (localize) {
            "en" -> this.en
            "de" -> this.de
            else -> this.en
        }
    }
}
