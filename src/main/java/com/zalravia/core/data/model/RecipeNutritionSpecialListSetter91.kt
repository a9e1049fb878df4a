/*
 * Invoking it ignores its argument and inserts the elements of the captured value at index 0 of a
 * list built on the pointer reached through obj and key, returning insertAll's result.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

public class RecipeNutritionSpecialListSetter91(
    public val obj: u,
    public val key: Long,
    public val value: Any?,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<u, kotlin.String>
) : Function1<RealmAny, Any?> {
    public override fun invoke(realmValue: RealmAny): Any? {
        val ptr = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(ptr)
        // A null or non-RealmAny value makes the cast throw before insertAll runs.
        return ListAccessor.create(obj.l(), obj.r(), ptr,
                false,
                false).insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
