/*
 * Writes a single primitive value into obj's column selected by key.
 */
package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

// Setter for primitive values
class PrimitiveValueSetter1(private val obj: u, private val key: Long) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Arguments that are not a b fail the cast; the f() result is what gets written.
        setRealmValue((value as b).f())
    }

    fun setRealmValue(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
