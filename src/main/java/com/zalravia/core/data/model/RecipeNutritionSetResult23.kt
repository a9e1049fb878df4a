/*
 * Gets the native list stored under key on obj, wraps it in a list operator, inserts at index 0
 * the elements that h() returns from the captured value, and returns insertAll's result to the
 * caller.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor
import unnamed.RealmObjectValue

class RecipeNutritionSetResult23 constructor(
    private val obj: u<*>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
    ) : (RealmAny) -> Any {
    override fun invoke(realmValue: RealmAny): Any {
        val nativePointer = RealmInterop.r1(obj.a(), key).also {
            RealmInterop.n0(it)
        }
        val accessor = ListAccessor.createListOperator(obj.l(), obj.r(), nativePointer, false, false)
        // The constructor accepts Any?, so a value that is null or not a RealmAny makes this cast
        // throw here, once the list operator already exists and before anything is inserted.
        return accessor.insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
