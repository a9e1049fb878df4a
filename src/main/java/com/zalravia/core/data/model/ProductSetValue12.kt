/*
 * Fills the field with the given key through createManagedStringList, using the captured value and
 * not the invoke argument. The captured value must be a RealmAny, or the cast throws
 * ClassCastException.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.RealmObjectValue
import unnamed.createManagedStringList

// Clears the map field and fills it with the entries of the given value
@Suppress("ClassName")
class ProductSetValue12(
    private val obj: u,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>,
) : Function1<RealmAny, Unit> {
    override fun invoke(realmAny: RealmAny) {
        // also passes the k1 handle to C and keeps that same handle for the list.
        val fromList = RealmInterop.a.k1(obj.a(), key).also(RealmInterop.a::C)
        obj.l().createManagedStringList(obj.r(), fromList, false, false).add((value as RealmAny).c(), updatePolicy, cache)
    }
}
