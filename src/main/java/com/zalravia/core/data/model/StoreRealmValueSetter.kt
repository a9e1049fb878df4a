/*
 * Forwards a realm_value_t for obj and key: invoke passes o.f() to setRealmValue, which hands obj,
 * key and that value to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

public class StoreRealmValueSetter(
  private val obj: u<Store>,
  private val key: Long
) : (b) -> Unit {
  public override fun invoke(o: b) {
    setRealmValue(o.f())
  }

  public fun setRealmValue(realmValue: realm_value_t) {
    t.a_4.H(obj, key, realmValue)
  }
}
