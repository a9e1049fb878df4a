package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

class RetailerSpecialSetValue8(private val obj: io.realm.kotlin.internal.u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : ((RealmAny) -> kotlin.Unit) {
  override fun invoke(realmValue: RealmAny) {
    // Sets up a managed collection at the property and adds the RealmAny's elements to it
    val pointer: NativePointer<Any> = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(pointer)
    val list = ManagedCollectionsKt.createManagedStringList(obj.l(), obj.r(), pointer, false, false)
    // Unlike the insert at index 0 elsewhere, addAll appends after any existing elements; value
    // must be a RealmAny.
    list.addAll((value as RealmAny).c(), updatePolicy, cache)
  }
}
