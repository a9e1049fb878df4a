/*
 * Callable that forwards obj, key and its argument's f() result to t.a_4.H on each call.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class InfoItemSetValue1(
    private val obj: u<*>,
    private val key: Long
) : (b) -> Unit {
    override fun invoke(realmValue: b) : Unit {
        t.a_4.H(obj, key, realmValue.f())
    }
}
