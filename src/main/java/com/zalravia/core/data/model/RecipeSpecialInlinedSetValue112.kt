/*
 * Wraps the pointer that k1 gives for obj and key in the accessor built by
 * createManagedStringList, after calling C on it, then puts value's c() entries in through putAll
 * with updatePolicy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class RecipeSpecialInlinedSetValue112(
    val obj: u<*>,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: MutableMap<Any?, Any?>
) : (RealmAny) -> Unit {

    override fun invoke(realmValue: RealmAny) {
        val interop = RealmInterop.a
        val pointer = interop.k1(obj.a(), key)
        interop.C(pointer)
        // A value that is null or not a RealmAny makes the cast throw, and by then C has already
        // run.
        createManagedStringList.create(obj.l(), obj.r(), pointer, false, false)
            .putAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
