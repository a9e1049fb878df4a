package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

// Writes an already converted realm value into the property with the given key.
class CampaignSpecialInlinedSetValue37(
    private val obj: u,
    private val key: Long,
) : Function1<b, Unit> {
  /**
   * The argument passes through f unchanged before the write; no conversion happens in this class.
   */
  override operator fun invoke(p1: b) {
    setRealmValue(p1.f())
  }

  /**
   * Public, so a caller already holding a realm_value_t can write it without wrapping it in b.
   */
  fun setRealmValue(realmValue: realm_value_t) {
    t.a.H(obj, key, realmValue)
  }
}
