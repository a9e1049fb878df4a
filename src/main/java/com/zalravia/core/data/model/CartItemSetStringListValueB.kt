/*
 * Gets a handle from RealmInterop.a.k1 for obj and key and passes it to C. It then wraps the
 * handle with createManagedStringList and calls putAll with the stored value's c() result,
 * updatePolicy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class CartItemSetStringListValueB(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val listPtr = RealmInterop.a.k1(obj.a(), key)
        RealmInterop.a.C(listPtr)
        createManagedStringList(obj.l(), obj.r(), listPtr, false, false)
            .putAll((value as RealmAny?)!!.c(), updatePolicy, cache)
    }
}
