/*
 * Passes (value as RealmAny).c(), updatePolicy and cache to j on a managed string list built over
 * a native pointer from RealmInterop.a.k1(obj.a(), key), after C runs on that pointer.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class RecipeSetValue64(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>,
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val interop = RealmInterop.a
        val nativePointer = interop.k1(
            obj.a(),
            key
        )
        interop.C(nativePointer)
        // value must be a non-null RealmAny, or the cast throws before j runs.
        createManagedStringList(
            obj.l(),
            obj.r(),
            nativePointer,
            false,
            false
        ).j(
            (value as RealmAny).c(),
            updatePolicy,
            cache
        )
    }
}
