/*
 * Writes a captured collection into one property of a realm object when invoked, where the
 * argument is only type-checked as RealmAny, and `$updatePolicy` and `$cache` are forwarded to the
 * final write.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.v08

/**
 * Writes the collection held by `$value` into the property identified by `$key` of `$obj`.
 */
class RecipeSetValueLambda100(
  private val `$obj`: u,
  private val `$key`: Long,
  private val `$value`: Any?,
  private val `$updatePolicy`: UpdatePolicy,
  private val `$cache`: MutableMap<Any?, Any?>
) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    invoke((p1 as RealmAny))
  }

  fun invoke(realmValue: RealmAny) {
    val interop: RealmInterop = RealmInterop.a
    val pointer = interop.k1(`$obj`.a(), `$key`)
    interop.C(pointer)
    // `$value` must itself be a RealmAny, or this cast throws ClassCastException.
    v08.b(`$obj`.l(), `$obj`.r(), pointer, false, false).j((`$value` as RealmAny).c(), `$updatePolicy`, `$cache`)
  }
}
