/*
 * Fills a collection field of obj from the RealmAny captured at construction: invoke ignores its
 * argument, obtains a pointer through RealmInterop k1 and C, wraps it with createManagedStringList
 * and adds value.c().
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import kotlin.jvm.functions.Function1

import unnamed.ManagedCollectionsKt

class IngredientValueSetter12(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) :
    Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val realmInterop = RealmInterop.a
        val pointer = realmInterop.k1(obj.a(), key)
        realmInterop.C(pointer)
        val managedMutableSet =
            ManagedCollectionsKt.createManagedStringList(obj.l(), obj.r(), pointer, false, false)
        // Fails with a cast error unless value is a RealmAny; updatePolicy and cache pass straight
        // through to addAll.
        managedMutableSet.addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
