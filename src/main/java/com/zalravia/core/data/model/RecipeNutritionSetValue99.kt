/*
 * Acts as a callback that passes the elements of a stored RealmAny collection to a ListAccessor
 * built over the list property found by key via RealmInterop. It calls n with index 0, the update
 * policy and the cache, and returns that result.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeNutritionSetValue99(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val interop = RealmInterop.a
        val nativePointer = interop.r1(this.obj.a(), this.key)
        interop.n0(nativePointer)
        val accessor =
            ListAccessor.e(
                this.obj.l(),
                this.obj.r(),
                nativePointer,
                false,
                false,
            )
        // The invoke argument is unused; the constructor's value must be a RealmAny, or this cast
        // throws ClassCastException.
        val realmAny = this.value as RealmAny
        val elements = realmAny.h()
        val index = 0
        val inserted = (accessor.n(index, elements, this.updatePolicy, this.cache))
        return inserted
    }
}
