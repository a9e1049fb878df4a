package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedList

/**
 * Returns what insertAll yields, so callers get that result rather than Unit.
 */
internal class RecipeSpecialSetValue83(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val operator = RealmInterop.a
        val newList = operator.r1(obj.a(), key)
        operator.n0(newList)
        val list = createManagedList(obj.l(), obj.r(), newList, false, false)
        // Index 0 puts the captured value's elements first; the invoke argument is unused. Throws
        // if value is not a RealmAny.
        return list.insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
