/*
 * Callback bound to one object and field key: invoke turns its argument into a realm_value_t with
 * f() and passes it, with obj and key, to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

import kotlin.jvm.functions.Function1

class IngredientValueSetter1(private val obj: u, private val key: Long) :
    Function1<b, Unit> {
    override fun invoke(value: b) = setRealmValue(value.f())
    fun setRealmValue(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
