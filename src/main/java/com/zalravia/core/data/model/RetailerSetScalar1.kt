package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

// Writes a native Realm value into the field with the given key.
@Suppress(names = "FunctionName")
public class RetailerSetScalar1(
  private val obj: u<Retailer>,
  private val `key`: Long,
) : Function1<b, Unit> {
    /**
     * This can be called directly with a realm_value_t, which skips the conversion that invoke
     * performs.
     */
    public fun setRealmValue(realmValue: realm_value_t) {
        t.a_4.H(obj, `key`, realmValue)
    }

    override fun invoke(value: b) {
        setRealmValue(value.f())
    }
}
