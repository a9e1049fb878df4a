/*
 * Resolves a list for obj and key through RealmInterop, wraps it with createManagedStringList and
 * hands the stored value's elements to addAll; nothing is returned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class RecipeIngredientSpecialSetValue24(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>
) : (RealmAny) -> Unit{
       override fun invoke(realmValue: RealmAny) {
        val pointer = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(pointer)
        val resolvedList = createManagedStringList(
            obj.l(), obj.r(), pointer, false, false
        )
            // The elements come from the constructor's value cast to RealmAny; a null or
            // non-RealmAny value throws at this cast, after C has already run.
            resolvedList.addAll(
            (value as RealmAny).c(),
            updatePolicy,
            cache
        )
    }
}
