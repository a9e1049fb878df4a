/*
 * Feeds the RealmAny held in value, with the update policy and cache, into an object built by
 * ListAccessor.e from obj's l() and r() results and a native pointer looked up by key.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

internal class UserListSetter59(val obj: u, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache: Map<*, *>) : Function1<RealmAny, Any?> {
    override fun invoke(realmValue: RealmAny): Any? {
        val nativePointer = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(nativePointer)
        val listInstance = ListAccessor.e(
            obj.l(),
            obj.r(),
            nativePointer,
            false,
            false)
        // The cast throws if value is null or not a RealmAny; otherwise the result of n is
        // returned.
        return listInstance.n(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
