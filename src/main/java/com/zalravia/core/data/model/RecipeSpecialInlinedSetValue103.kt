/*
 * Wraps the pointer that r1 gives for obj and key in a ListAccessor, after calling n0 on it, then
 * inserts value's h() elements from index 0 and returns what insertAll returns.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeSpecialInlinedSetValue103(
    val obj: u<*>,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: MutableMap<Any?, Any?>
) : (RealmAny) -> Any? {

    override fun invoke(realmValue: RealmAny): Any? {
        val interop = RealmInterop.a
        val pointer = interop.r1(obj.a(), key)
        interop.n0(pointer)
        // A value that is null or not a RealmAny makes the cast throw, and by then n0 has already
        // run.
        return ListAccessor.create(obj.l(), obj.r(), pointer, false, false)
            .insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
