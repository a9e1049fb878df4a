/*
 * Works as a function object: resolves the reference for key with RealmInterop.k1, hands it to
 * RealmInterop.C, then wraps it via createManagedStringList and appends the captured value's
 * elements.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

/**
 * Clears the collection property and adds the elements of the given value.
 */
class RecipeNutritionSetValue68(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val realmReference = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(realmReference)
        val list = ManagedCollectionsKt.createManagedStringList(
            obj.l(),
            obj.r(),
            realmReference,
            false,
            false
        )
        // A null or non-RealmAny value makes the cast throw, and the addAll result is discarded
        // because invoke returns Unit.
        list.addAll(
            (value as RealmAny).c(),
            updatePolicy,
            cache
        )
    }
}
