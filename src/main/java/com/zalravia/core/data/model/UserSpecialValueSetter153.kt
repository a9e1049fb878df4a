/*
 * Passes obj, key and an incoming value to t.a_4.H. The overload taking b passes p1.f() on to the
 * realm_value_t overload, so both paths end in that one call.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class UserSpecialValueSetter153(private val obj: u<*>,
                                private val key: Long) : (b) -> Unit {
    override fun invoke(p1: b) {
        this.invoke(p1.f())
    }

    fun invoke(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
