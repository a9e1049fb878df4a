/*
 * Passes the value given to invoke straight to t.H, together with the obj and key fixed at
 * construction, with no conversion or check.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST", "FunctionName", "RedundantVisibilityModifier")
public class RealmValueSetter33(
  private val obj: u,
  private val key: Long,
) : (b) -> kotlin.Unit {
  public override fun invoke(realmValue: b): Unit {
    t.H(obj, key, realmValue)
  }
}
