/*
 * When invoked, adds the elements of the RealmAny stored in value to the list that
 * createManagedStringList wraps. That list is built over the pointer RealmInterop.k1 returns for
 * obj and key, after the pointer has gone through RealmInterop.C; nothing is returned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class SetManagedListValue(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val nativePointer = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(nativePointer)
        val managedList = createManagedStringList(
            obj.l(),
            obj.r(),
            nativePointer,
            false,
            false
        )
        // A null or non-RealmAny value throws here, but only after the native calls above have
        // already run.
        managedList.addAll((value as RealmAny?)!!.c(), updatePolicy, cache)
    }
}
