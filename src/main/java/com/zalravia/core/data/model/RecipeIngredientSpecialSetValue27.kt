/*
 * Resolves a list for obj and key through RealmInterop, wraps it in ListAccessor and inserts the
 * stored value's elements at index 0, returning what insertAll gives back.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeIngredientSpecialSetValue27(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>
) : (RealmAny) -> Any?{
       override fun invoke(realmValue: RealmAny): Any? {
        val pointer = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(pointer)
        val resolvedList = ListAccessor.create(
            obj.l(), obj.r(), pointer, false, false
        )
            // The elements come from the constructor's value cast to RealmAny; a null or
            // non-RealmAny value throws at this cast, after n0 has already run.
            return resolvedList.insertAll(
            0,
            (value as RealmAny).h(),
            updatePolicy,
            cache
        )
    }
}
