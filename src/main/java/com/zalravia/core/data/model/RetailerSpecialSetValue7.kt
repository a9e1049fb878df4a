/*
 * Implements a RealmAny callback that opens a collection at a captured property key of a captured
 * object and inserts a captured value's elements through a ListAccessor.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RetailerSpecialSetValue7(private val obj: io.realm.kotlin.internal.u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : ((RealmAny) -> Any?) {
  override fun invoke(realmValue: RealmAny): Any? {
    // Sets up a managed collection at the property and inserts the RealmAny's elements at the start
    val pointer: NativePointer<Any> = RealmInterop.r1(obj.a(), key)
    RealmInterop.n0(pointer)
    val accessor = ListAccessor.create(obj.l(), obj.r(), pointer, false, false)
    // The elements come from the captured value, not the invoke argument, so that value must be a
    // RealmAny or the cast throws ClassCastException.
    return accessor.insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
  }
}
