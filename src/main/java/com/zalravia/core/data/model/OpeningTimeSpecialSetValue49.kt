/*
 * Calls f() on the argument and hands the result to t.H with the held obj and key, with no other
 * state or checks.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

public class OpeningTimeSpecialSetValue49 public constructor(
  private val obj: u,
  private val key: Long,
) : (b) -> Unit {
  public override fun invoke(realmValue: b) {
    t.H(obj, key,
        realmValue.f())
  }
}
