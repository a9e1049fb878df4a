/*
 * Puts every entry from the stored value's c() into the collection ManagedCollectionsKt.create
 * builds over the pointer RealmInterop.k1 returns for obj and key. RealmInterop.C runs on that
 * pointer first, and nothing is returned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

class RetailerSpecialSetValue28(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (RealmAny) -> Unit {
    override fun invoke(value: RealmAny) {
        val ptr = RealmInterop.k1(
            obj.a(),
            key
        )
        RealmInterop.C(ptr)
        // this.value must be a non-null RealmAny, otherwise the cast throws before putAll runs.
        ManagedCollectionsKt.create(obj.l(), obj.r(), ptr, false, false)
            .putAll((this.value as RealmAny).c(), updatePolicy, cache)
    }
}
