/*
 * Function object that fills one string-list column of obj, chosen by key, with elements from the
 * value captured at construction, using the stored update policy and cache.
 */
package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ManagedCollectionsKt

// Setter for set values: clears the set and adds all elements
class StringListSetter16(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<*, *>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        invoke(value as RealmAny)
    }

    operator fun invoke(realmValue: RealmAny) {
        val nativePointer: NativePointer<Any> = RealmInterop.a.k1(obj.a(), key)
        RealmInterop.a.C(nativePointer)
        // The managed list is built on the pointer only after the interop call. addAll draws its
        // elements from the captured value, not from realmValue, and fails if that value is not a
        // RealmAny.
        ManagedCollectionsKt.createManagedStringList(obj.l(), obj.r(), nativePointer, false,
            false)
            .addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
