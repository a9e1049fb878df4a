/*
 * Adapts a function over b into a setter: invoke takes f() from the holder and passes it, with
 * `$obj` and `$key`, to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

class CartSpecialInlinedSetValue33(
    val `$obj`: u<*>,
    val `$key`: Long
) : (b) -> Unit {
  fun setValue(realmValue: realm_value_t) {
    t.H(`$obj`, `$key`, realmValue)
  }

  override fun invoke(holder: b) {
    setValue(holder.f())
  }
}
