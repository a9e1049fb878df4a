/*
 * Gets a handle from RealmInterop.a.r1 for obj and key and passes it to n0. It then wraps the
 * handle with ListAccessor.create and inserts the stored value's h() elements at index 0 with
 * updatePolicy and cache, returning the result of insertAll.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class CartItemSetListValueA(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<RealmAny, Any?> {
    override fun invoke(realmValue: RealmAny): Any? {
        val listPtr = RealmInterop.a.r1(obj.a(), key)
        RealmInterop.a.n0(listPtr)
        return ListAccessor.create(
            obj.l(), obj.r(), listPtr,
            false, false
        ).insertAll(
            0,
            (value as RealmAny?)!!.h(),
            updatePolicy,
            cache
        )
    }
}
