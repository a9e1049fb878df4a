/*
 * Passes the RealmAny held in value, with the update policy and cache, to j on a list made by
 * createManagedStringList from obj's l() and r() results and a native pointer looked up by key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

internal class UserManagedStringListSetter60(val obj: u, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: Map<*, *>) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val nativePointer = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(nativePointer)
        val listInstance = createManagedStringList(
            obj.l(),
            obj.r(),
            nativePointer,
            false,
            false)
        // The cast throws if value is null or not a RealmAny, so j is only reached with a non-null
        // RealmAny.
        listInstance.j((value as RealmAny).c(), updatePolicy, cache)
    }
}
