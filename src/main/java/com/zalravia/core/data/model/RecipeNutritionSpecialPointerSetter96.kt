/*
 * Invoking it ignores its argument and adds the item taken from the captured value to the list
 * that createManagedStringList builds over the pointer found through obj and key. The result of
 * add is discarded.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

public class RecipeNutritionSpecialPointerSetter96(
    public val obj: u,
    public val key: Long,
    public val value: Any?,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<u, kotlin.String>
) : Function1<RealmAny, Unit> {
    public override fun invoke(realmValue: RealmAny) {
        val ptr = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(ptr)
        createManagedStringList(obj.l(), obj.r(), ptr,
                false,
                false).add((value as RealmAny).c(), updatePolicy, cache)
    }
}
