/*
 * Writes to the property at key of obj: invoke unwraps its argument through b.f(), and
 * invokeRealmValue passes the result to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class StoredValueSetter(private val obj: u, private val key: Long) : Function1<Any?, Unit> {

    /**
     * A value that is not a b fails the cast.
     */
    override fun invoke(value: Any?) = invokeRealmValue((value as b).f())

    fun invokeRealmValue(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
