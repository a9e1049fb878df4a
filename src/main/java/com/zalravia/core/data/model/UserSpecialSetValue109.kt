package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

/**
 * Writes an already converted primitive value into the property [key] of the managed object [obj].
 */
class UserSpecialSetValue109(
    private val obj: u,
    private val key: Long
) : (b) -> Unit {

    /**
     * No check or conversion happens here; [realmValue] goes into [key] exactly as given.
     */
    override fun invoke(realmValue: b) {
        t.a_4.H(obj, key, realmValue)
    }
}
