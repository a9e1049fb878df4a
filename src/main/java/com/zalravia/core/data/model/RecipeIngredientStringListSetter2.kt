/*
 * Adds a captured RealmAny value to a string list in field key of obj. The pointer from k1 goes
 * through C first, then createManagedStringList wraps it with obj.l() and obj.r().
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.StringListAccessor

public class RecipeIngredientStringListSetter2(
    private val obj: u,
    private val key: Long,
    private val value: kotlin.Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>
) : Function1<kotlin.Any?, kotlin.Unit> {
    /**
     * Input that is null or not a RealmAny throws at this cast.
     */
    override fun invoke(input: kotlin.Any?) {
        invoke((input as RealmAny))
    }

    fun invoke(realmValue: RealmAny) {
        val interop = RealmInterop.a
        val pointer = interop.k1(obj.a(), key)
        interop.C(pointer)
        // The add uses the captured value, which must itself be a RealmAny, converted by c(),
        // along with updatePolicy and cache.
        StringListAccessor.createManagedStringList(obj.l(), obj.r(), pointer, false, false).add((value as RealmAny).c(), updatePolicy, cache)
    }
}
