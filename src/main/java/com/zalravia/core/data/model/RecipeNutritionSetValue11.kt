/*
 * Builds a managed list over the list field of obj selected by key and inserts the captured value
 * into it at index 0, returning the result of insert. A new native handle is obtained on each
 * invocation.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

internal class RecipeNutritionSetValue11(
    private val obj: u,
    private val key: Long,
    private val value: kotlin.Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        val nativePointer =
            RealmInterop.a.r1(
                obj.a(),
                key,
            )
        RealmInterop.a.n0(nativePointer)
        val sdkList =
            ListAccessor.createList(
                obj.l(),
                obj.r(),
                nativePointer,
                false,
                false,
            )
        // The cast to RealmAny throws ClassCastException for any other value, before insert is
        // reached. The policy and cache pass through unchanged to the list.
        return sdkList.insert(
            0,
            (value as RealmAny).h(),
            updatePolicy,
            cache,
        )
    }
}
