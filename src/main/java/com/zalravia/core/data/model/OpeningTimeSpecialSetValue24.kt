/*
 * Gives (value as RealmAny).c() to addAll on a CollectionAccessor over the pointer
 * RealmInterop.a.k1 yields for obj and key, after that pointer goes to RealmInterop.a.C.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.CollectionAccessor

class OpeningTimeSpecialSetValue24(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny): Unit {
    val pointer = RealmInterop.a.k1(obj.a(), key)
    RealmInterop.a.C(pointer)
    // The argument realmValue is ignored, and a null or non-RealmAny captured value throws at this
    // cast.
    CollectionAccessor.create(obj.l(), obj.r(), pointer, false, false).addAll(
      (value as RealmAny).c(),
      updatePolicy,
      cache
    )
  }
}
