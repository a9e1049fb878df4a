/*
 * Wraps the handle from RealmInterop.k1 for obj.a() and key in a managed string list after
 * RealmInterop.C runs on it, then adds all elements of the captured value's c() with the given
 * updatePolicy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

class IngredientSetValueFunction4(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>,
) : (Any?) -> Any? {
    /**
     * Any argument that is not a RealmAny throws ClassCastException here.
     */
    override fun invoke(p1: Any?) {
        invoke(p1 as RealmAny)
    }

    operator fun invoke(realmValue: RealmAny) {
        val parent = obj.a()
        val nativePtr = RealmInterop.k1(parent, key)
        RealmInterop.C(nativePtr)
        val list = ManagedCollectionsKt.createManagedStringList(obj.l(), obj.r(), nativePtr, false, false)
        // The cast fails unless value is a RealmAny, and addAll receives updatePolicy and cache as
        // given.
        list.addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
