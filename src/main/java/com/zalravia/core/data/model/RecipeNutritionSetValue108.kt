/*
 * Builds a managed map over the map field of obj selected by key and copies the entries from the
 * captured value into it with putAll. The caller's update policy and copy cache are passed
 * through, and the native handle is fetched again on each call.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

internal class RecipeNutritionSetValue108(
    private val obj: u,
    private val key: Long,
    private val value: kotlin.Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val nativePointer =
            RealmInterop.a.k1(
                obj.a(),
                key,
            )
        RealmInterop.a.C(nativePointer)
        val sdkMap =
            ManagedCollectionsKt.createMap(
                obj.l(),
                obj.r(),
                nativePointer,
                false,
                false,
            )
        // A value that is not a RealmAny makes the cast throw ClassCastException, so putAll never
        // runs.
        sdkMap.putAll(
            (value as RealmAny).c(),
            updatePolicy,
            cache,
        )
    }
}
