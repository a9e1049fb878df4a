/*
 * Bound to one object and one field key. Each call converts its argument with f() and hands the
 * resulting realm_value_t to t.a.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

// Writes an already converted primitive value into the object's field.
public class SurveySetValueInlined1(
    private val obj: u<*>,
    private val key: Long,
) : (b) -> Unit {
    /**
     * Callers that already hold a realm_value_t can call invokeRealmValue directly and skip the
     * f() step.
     */
    public override fun invoke(value: b) {
        invokeRealmValue(value.f())
    }

    public fun invokeRealmValue(realmValue: realm_value_t) {
        t.a.H(obj, key, realmValue)
    }
}
