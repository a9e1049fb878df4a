package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

// Inserts the list held by the RealmAny value at index 0 of the list property with the given key.
class CampaignSpecialInlinedSetValue35(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, NativePointer<Any>>,
) : Function1<RealmAny, Any?> {
  override operator fun invoke(realmValue: RealmAny): Any? {
    // The elements come from the value captured at construction. The realmValue argument is never
    // read.
    val pointer = RealmInterop.a.r1(obj.a(), key)
    RealmInterop.a.n0(pointer)
    // The cast throws if value is null or not a RealmAny. Index 0 puts the inserted elements at
    // the front.
    return ListAccessor.create(obj.l(), obj.r(), pointer, false, false)
        .insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
  }
}
