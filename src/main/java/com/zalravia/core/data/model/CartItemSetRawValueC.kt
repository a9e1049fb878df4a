/*
 * Passes a realm_value_t to t.a_4.H together with obj and key. The value is either taken through
 * f() from the wrapper in invoke or given directly to setValue.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class CartItemSetRawValueC(private val obj: u, private val key: Long) :
    Function1<b, Unit> {
    override fun invoke(wrapper: b) {
        setValue(wrapper.f())
    }

    fun setValue(realmValue: realm_value_t) {
        t.a_4.H(obj, key, realmValue)
    }
}
