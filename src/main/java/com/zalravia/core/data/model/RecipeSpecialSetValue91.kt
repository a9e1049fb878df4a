/*
 * Fills the list that obj holds under key. The pointer from RealmInterop.r1 is passed to n0, then
 * the elements from the captured value's h() are inserted starting at index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeSpecialSetValue91(
  private val obj: u,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any, Any>,
) : Function1<RealmAny, Any?> {
  override fun invoke(realmValue: RealmAny): Any? {
    val pointer = RealmInterop.r1(obj.a(), key)
    RealmInterop.n0(pointer)
    // This throws if value is null or not a RealmAny, and insertAll's result is returned.
    return ListAccessor.createOperator(obj.l(), obj.r(), pointer, false, false)
      .insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
  }
}
