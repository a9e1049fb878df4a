/*
 * Sends obj, key and realmValue.f() directly to t.a.H, with no extra steps.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class OpeningTimeSpecialSetValue25(private val obj: u, private val key: Long) : Function1<b, Unit> {
  override fun invoke(realmValue: b): Unit {
    t.a.H(obj, key, realmValue.f())
  }
}
