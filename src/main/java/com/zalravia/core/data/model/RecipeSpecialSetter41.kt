/*
 * Setter callback that converts the incoming b value with f() and passes the resulting
 * realm_value_t to t.H together with obj and key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeSpecialSetter41(val obj: u, val key: Long) : (b) -> Unit {
    override fun invoke(realmValue: b) {
        val value: realm_value_t = realmValue.f()
        t.H(obj, key, value)
    }
}
