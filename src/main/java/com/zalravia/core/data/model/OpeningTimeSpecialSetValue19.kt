/*
 * Calls insertAll at index 0 with (value as RealmAny).h() on a ListAccessor created over the
 * pointer from RealmInterop.a.r1 for obj and key, after that pointer goes through
 * RealmInterop.a.n0, and returns its result.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class OpeningTimeSpecialSetValue19(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : Function1<RealmAny, Any?> {
  override fun invoke(realmValue: RealmAny): Any? {
    val pointer = RealmInterop.a.r1(obj.a(), key)
    RealmInterop.a.n0(pointer)
    // realmValue is ignored, and the cast of the captured value throws for null or non-RealmAny
    // input after the two native calls above.
    return ListAccessor.create(obj.l(), obj.r(), pointer, false, false).insertAll(
      0,
      (value as RealmAny).h(),
      updatePolicy,
      cache
    )
  }
}
