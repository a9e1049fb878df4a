/*
 * Returns a setter that calls n0 on the pointer RealmInterop.r1 gives for key, builds a
 * ListAccessor over it and inserts the captured value's h() elements from index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

/**
 * The lambda returns insertAll's result, and a value that is not a RealmAny makes the cast throw
 * ClassCastException.
 */
fun StoreSpecialSetValue27(
    obj: u,
    key: Long,
    value: Any,
    updatePolicy: UpdatePolicy,
    cache: MutableMap<Any, Any>
): (RealmAny) -> Any? = {
    val nativePointer = RealmInterop.r1(obj.a(), key)
    RealmInterop.n0(nativePointer)
    val createdList = ListAccessor.create(
        obj.l(),
        obj.r(), nativePointer, false, false
    )

    createdList.insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
}
