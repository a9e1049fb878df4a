/*
 * A setter invoked with a RealmAny. It takes the native pointer returned for obj.a() and key,
 * calls realmInterop.C on it, passes it to createManagedStringList, and adds value's c() elements
 * to the result under updatePolicy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class RecipeNutritionCollectionSetter132(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val realmInterop: RealmInterop = RealmInterop
        val listRef:NativePointer<Any> = realmInterop.k1(
            obj.a(), key
        )
        realmInterop.C(listRef)
        with(
            createManagedStringList(
                obj.l(), obj.r(), listRef,
                false,
                false
            )
        ) {
            // The cast needs value to be a non-null RealmAny, or it throws before any element is
            // added.
            this.addAll(
                (value as RealmAny).c(),
                updatePolicy,
                cache
            )
        }
    }
}
