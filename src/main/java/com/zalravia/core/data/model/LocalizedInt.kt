/*
 * Persists two integer fields as a Realm object; each is zero until assigned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.types.RealmObject

/**
 * Realm builds stored objects itself, so the class keeps an empty constructor.
 */
class LocalizedInt() : RealmObject {
    var de: Int = 0
    var en: Int = 0
}
