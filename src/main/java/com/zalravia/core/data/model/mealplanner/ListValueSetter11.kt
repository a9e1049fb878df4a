/*
 * Function object that writes into one list column of obj, chosen by key, from the value captured
 * at construction. The native pointer is obtained and passed to an interop call before the
 * accessor is built on it.
 */
package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ListAccessor

// Setter for list values: clears the list and inserts all elements
class ListValueSetter11(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<*, *>
) : (RealmAny) -> Any? {
    override fun invoke(element: RealmAny): Any? {
        val nativePointer: NativePointer<Any> = RealmInterop.a.r1(obj.a(), key)
        RealmInterop.a.n0(nativePointer)
        // Elements come from the captured value, not the element argument; insertion starts at
        // index 0 and fails if value is not a RealmAny.
        return ListAccessor.create(obj.l(), obj.r(), nativePointer, false,
            false)
            .insertAll(
                0,
                (value as RealmAny).h(), updatePolicy, cache)
    }
}
