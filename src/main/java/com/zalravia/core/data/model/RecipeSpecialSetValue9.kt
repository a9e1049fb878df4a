/*
 * Passes each received b value to t.H, together with the obj and key captured at construction.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class RecipeSpecialSetValue9(private val obj: u, private val key: Long) : Function1<b, Unit> {
  override fun invoke(realmValue: b) {
    t.H(obj, key, realmValue)
  }
}
