/*
 * Creates a list accessor over the handle RealmInterop.r1 gives for obj.a() and key, with
 * RealmInterop.n0 applied to the handle beforehand, then inserts all elements of the captured
 * value's h() from index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class IngredientSetValueFunction31(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>,
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val parent = obj.a()
        val nativePtr = RealmInterop.r1(parent, key)
        RealmInterop.n0(nativePtr)
        val list = ListAccessor.create(obj.l(), obj.r(), nativePtr, false, false)
        // value must be a RealmAny, otherwise the cast throws ClassCastException, and whatever
        // insertAll returns is handed back.
        return list.insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
