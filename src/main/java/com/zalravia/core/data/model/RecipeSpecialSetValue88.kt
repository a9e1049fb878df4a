/*
 * Fills the map that obj holds under key. The pointer from RealmInterop.k1 is passed to C, then
 * putAll adds the captured value's c() with the given update policy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.MapAccessor

class RecipeSpecialSetValue88(
  private val obj: u,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any, Any>,
) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny) {
    val pointer = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(pointer)
    // This throws if value is null or not a RealmAny.
    MapAccessor.createOperator(obj.l(), obj.r(), pointer, false, false)
      .putAll((value as RealmAny).c(), updatePolicy, cache)
  }
}
