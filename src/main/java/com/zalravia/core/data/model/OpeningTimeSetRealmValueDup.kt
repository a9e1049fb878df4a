/*
 * Forwards a b value, with the captured obj and key, to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class OpeningTimeSetRealmValueDup(private val obj: u, private val key: Long) :
    Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // The untyped invoke casts its argument to b, so any other type, or null, throws before
        // t.H runs.
        invoke(value as b)
    }
    
    fun invoke(realmValue: b) {
        t.H(obj, key, realmValue)
    }
}
