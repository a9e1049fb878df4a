/*
 * Gets the native set stored under key on obj, wraps it in a set operator and adds to it the
 * elements that c() returns from the captured value. The elements come from that captured value,
 * not from the invoke argument.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt
import unnamed.RealmObjectValue

class RecipeNutritionSetRealmAny20 constructor(
    private val obj: u<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
    ) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val nativePointer = RealmInterop.k1(obj.a(), key).also {
            RealmInterop.C(it)
        }
        val accessor = ManagedCollectionsKt.createSetOperator(obj.l(), obj.r(), nativePointer, false, false)
        // The constructor accepts Any?, so a value that is null or not a RealmAny makes this cast
        // throw here, after the native pointer has already been obtained.
        accessor.addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
