package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

class RetailerSpecialSetValue8(private val obj: io.realm.kotlin.internal.u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : ((RealmAny) -> kotlin.Unit) {
  override fun invoke(realmValue: RealmAny) {
    // Sets up a managed dictionary at the property and puts the RealmAny's entries into it
    val pointer: NativePointer<Any> = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(pointer)
    val map = ManagedCollectionsKt.create(obj.l(), obj.r(), pointer, false, false)
    // value must be a RealmAny.
    map.putAll((value as RealmAny).c(), updatePolicy, cache)
  }
}
