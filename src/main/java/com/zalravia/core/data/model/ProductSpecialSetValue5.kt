package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

/**
 * Setter callback that writes a raw realm value into the [Product] field stored under [key].
 */
internal class ProductSpecialSetValue5 internal constructor(private val obj: u, private val key: Long): Function1<b, Unit> {
    /**
     * No conversion happens here: the realm_value_t from p1.f() reaches t.H unchanged, together
     * with obj and key.
     */
    public override fun invoke(p1: b) {
        invokeRealmValue(p1.f())
    }

    private fun invokeRealmValue(realmValue: realm_value_t) {
        t.H(obj, key, realmValue)
    }
}
