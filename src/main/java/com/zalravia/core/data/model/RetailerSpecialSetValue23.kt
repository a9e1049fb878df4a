/*
 * Inserts every element from the stored value's h() at index 0 of a ListAccessor over the pointer
 * RealmInterop.r1 returns for obj and key. RealmInterop.n0 runs on that pointer first, and
 * insertAll's result is returned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RetailerSpecialSetValue23(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (RealmAny) -> Any {
    override fun invoke(value: RealmAny): Any {
        val ptr = RealmInterop.r1(
            obj.a(),
            key
        )
        RealmInterop.n0(ptr)
        // this.value must be a non-null RealmAny, otherwise the cast throws before insertAll runs.
        return ListAccessor
            .create(obj.l(), obj.r(), ptr, false, false)
            .insertAll(0, (this.value as RealmAny).h(), updatePolicy, cache)
    }
}
