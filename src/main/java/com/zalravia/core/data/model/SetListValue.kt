/*
 * Inserts the elements of the RealmAny captured in value into a list reached through obj and key.
 * The native pointer from RealmInterop.r1 is passed to RealmInterop.n0 and then wrapped by
 * ListAccessor.create, and invoke returns the result of insertAll.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class SetListValue(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Any? {
    override fun invoke(it: RealmAny): Any? {
        val nativePointer = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(nativePointer)
        val immutableRealmValueList =
            ListAccessor.create(
                obj.l(),
                obj.r(),
                nativePointer,
                false,
                false
            )
        // The insertion starts at index 0, and updatePolicy and cache are passed through to
        // insertAll unchanged; a null value throws NullPointerException and a non-RealmAny value
        // throws ClassCastException.
        return immutableRealmValueList.insertAll(0, (value as RealmAny?)!!.h(), updatePolicy, cache)
    }
}
