package com.zalravia.core.data.model

import io.realm.kotlin.internal.interop.b
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u

/**
 * Stores an already converted value in the property identified by `$key` of `$obj`.
 */
class RecipeSetValueLambda1(
  private val `$obj`: u,
  private val `$key`: Long
) : Function1<Any?, Unit> {
  /**
   * An argument that is not a `b` throws ClassCastException before anything is written.
   */
  override fun invoke(p1: Any?) {
    invoke_28b4FhY((p1 as b).f())
  }

  fun invoke_28b4FhY(realmValue: realm_value_t) {
    t.a_4.H(`$obj`, `$key`, realmValue)
  }
}
