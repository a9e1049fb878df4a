/*
 * Setter callback that fetches the native list stored under key in obj, wraps it with
 * createManagedStringList and adds the elements extracted from the captured value using
 * updatePolicy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

class RecipeSpecialSetter40(val obj: u, val key: Long, val value: Any?, val updatePolicy: UpdatePolicy, val cache:
MutableMap<u, u> ) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val srcManagedList: NativePointer<Any> = RealmInterop.k1(obj.a(), key)
        // The cast below throws for a null value or one that is not a RealmAny, after both
        // RealmInterop calls on the list handle have already run.
        RealmInterop.C(srcManagedList)
        (ManagedCollectionsKt.createManagedStringList(obj.l(),
            obj.r(), srcManagedList, false, false))
            .addAll(
                (value as RealmAny).c(),
                updatePolicy,
                cache
            )
    }
}
