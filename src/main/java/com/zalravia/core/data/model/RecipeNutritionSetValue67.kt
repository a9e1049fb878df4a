/*
 * Works as a function object: resolves the list reference for key with RealmInterop.r1, hands it
 * to RealmInterop.n0, then wraps it in a ListAccessor and fills it from the captured value.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

/**
 * Clears the collection property and inserts the elements of the given value.
 */
class RecipeNutritionSetValue67(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val realmReference = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(realmReference)
        val list = ListAccessor.create(obj.l(), obj.r(), realmReference, false, false)
        // Throws if value is null or not a RealmAny; the return value of insertAll is passed back
        // as the result of invoke.
        return list.insertAll(
            0,
            (value as RealmAny).h(),
            updatePolicy,
            cache
        )
    }
}
