/*
 * Wraps the native pointer for the property at key in a list from createManagedStringList and
 * passes the collection from (value as RealmAny).c() to its addAll. The realmValue argument is
 * never read; the captured value is used instead.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

// Adds the elements held by the RealmAny value to the collection property with the given key.
class CampaignSpecialInlinedSetValue4(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, NativePointer<Any>>,
) : Function1<RealmAny, Unit> {
  override operator fun invoke(realmValue: RealmAny) {
    val pointer = RealmInterop.a.k1(obj.a(), key)
    RealmInterop.a.C(pointer)
    // A null or non-RealmAny value makes the cast throw.
    createManagedStringList(obj.l(), obj.r(), pointer, false, false)
        .addAll((value as RealmAny).c(), updatePolicy, cache)
  }
}
