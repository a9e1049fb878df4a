/*
 * A callback that passes its argument's f() result to t.H, along with the captured object and key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RetailerSpecialSetValue9(private val obj: io.realm.kotlin.internal.u, private val key: Long) : ((b) -> kotlin.Unit) {
  override fun invoke(realmValue: b) {
    t.H(obj, key, realmValue.f())
  }
}
