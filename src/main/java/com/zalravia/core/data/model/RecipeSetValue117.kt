/*
 * Passes the received value, together with the stored obj and key, straight to t.H, and returns
 * nothing.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

internal class RecipeSetValue117(
  
  private val `obj`: u,
  private val key: Long,
) : Function1<b, Unit> {
  override fun invoke(realmValue: b): Unit {
    t.H(
        `obj`,
        key,
      realmValue,
    )
  }
}
