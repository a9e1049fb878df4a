/*
 * Function object that unwraps a b through f() into a realm_value_t and hands it, with $obj and
 * $key, to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class UserSpecialSetValue93(
    private val `$obj`: u,
    private val `$key`: Long
) : Function1<b, Unit?> {
    override fun invoke(value: b): Unit = invokeRealmValue(value.f())

    fun invokeRealmValue(realmValue: realm_value_t): Unit = t.H(`$obj`, `$key`, realmValue)
}
