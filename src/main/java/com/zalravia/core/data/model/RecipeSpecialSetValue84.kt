package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.MapAccessor

/**
 * Writes the captured value's entries into field key as a dictionary; the argument passed to
 * invoke is ignored.
 */
internal class RecipeSpecialSetValue84(private val obj: u, private val key: Long, private val value: Any?, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val operator = RealmInterop.a
        val newList = operator.k1(obj.a(), key)
        operator.C(newList)
        val map = MapAccessor.createOperator(obj.l(), obj.r(), newList, false, false)
        // Throws if value is null or not a RealmAny.
        map.putAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
