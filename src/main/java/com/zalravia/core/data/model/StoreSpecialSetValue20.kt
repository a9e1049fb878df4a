/*
 * Returns a setter that calls C on the pointer RealmInterop.k1 gives for key, wraps that pointer
 * with createManagedStringList, then adds the captured value's c() elements.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

/**
 * value must be a RealmAny, or the cast inside the lambda throws ClassCastException.
 */
fun StoreSpecialSetValue20(
    obj: u,
    key: Long,
    value: Any,
    updatePolicy: UpdatePolicy,
    cache: MutableMap<Any, Any>
): (RealmAny) -> Unit = {
    val nativePointer = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(nativePointer)
    createManagedStringList(
        obj.l(),
        obj.r(), nativePointer, false, false
    ).addAll((value as RealmAny).c(), updatePolicy, cache)
}
