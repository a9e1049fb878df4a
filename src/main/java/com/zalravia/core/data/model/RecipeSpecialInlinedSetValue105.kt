/*
 * Writes a native value into obj at key: invoke takes f() of its b argument, and setValue hands
 * that realm_value_t unchanged to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeSpecialInlinedSetValue105(
    val obj: u<*>,
    val key: Long
) : (b) -> Unit {

    override fun invoke(realmValue: b) {
        setValue(realmValue.f())
    }

    fun setValue(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
