/*
 * invoke turns its b argument into a realm_value_t with f() and forwards it through setRealmValue
 * to t.H for obj and key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class SetPrimitiveValue2(private val obj: u, private val key: Long) : (b) -> Unit {
    override fun invoke(value: b) {
        setRealmValue(value.f())
    }

    /**
     * Entry point for callers that already hold a realm_value_t and so skip f().
     */
    fun setRealmValue(value: realm_value_t) {
        t.H(obj, key, value)
    }
}
