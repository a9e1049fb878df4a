/*
 * Writes the value given to the constructor, not the invoke argument, into a collection that
 * createManagedStringList builds over the handle RealmInterop returns for obj and key, using the
 * stored update policy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.u
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class RecipeSpecialSetValue28(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : Function1<RealmAny, Unit> {

    override fun invoke(it_: RealmAny) {
        val it = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(it)

    // value must be a non-null RealmAny, or the cast throws before insert runs.
    createManagedStringList(
            obj.l(),
            obj.r(),
            it,
            false,
            false
        ).insert((value as RealmAny).c(), updatePolicy, cache)
    }
}
