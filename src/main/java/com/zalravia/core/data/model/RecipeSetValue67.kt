/*
 * Returns the result of n, called with 0, (value as RealmAny).h(), updatePolicy and cache on a
 * managed list built over a native pointer from RealmInterop.a.r1(obj.a(), key), after n0 runs on
 * that pointer.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeSetValue67(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>,
) : Function1<RealmAny, Any> {
    override fun invoke(realmValue: RealmAny): Any {
        val interop = RealmInterop.a
        val nativePointer = interop.r1(
            obj.a(),
            key
        )
        interop.n0(nativePointer)
        // value must be a non-null RealmAny, or the cast throws before n is reached.
        return ListAccessor.createManagedList(
            obj.l(),
            obj.r(),
            nativePointer,
            false,
            false
        ).n(
            0,
            (value as RealmAny).h(),
            updatePolicy,
            cache
        )
    }
}
