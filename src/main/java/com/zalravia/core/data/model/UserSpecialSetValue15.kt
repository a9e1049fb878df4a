/*
 * Builds a callback that looks up a pointer for obj and key, wraps it in a ListAccessor using
 * obj's other handles, and inserts the elements taken from value starting at index 0. It returns
 * whatever insertAll returns.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class UserSpecialSetValue15(private val obj: u<*>,
                            private val key: Long,
                            private val value: Any?,
                            private val updatePolicy: UpdatePolicy,
                            private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val interop = RealmInterop.a
        // Clear the stored collection, then fill it from the value
        val pointer = interop.r1(obj.a(), key)
        interop.n0(pointer)
        // value must be a non-null RealmAny, or this cast throws, but only after the two interop
        // calls above have already run. updatePolicy and cache go to insertAll unchanged.
        return ListAccessor.create(obj.l(), obj.r(), pointer, false, false).insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
