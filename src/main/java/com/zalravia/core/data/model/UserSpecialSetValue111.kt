package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.n08
import unnamed.x10

/**
 * Replaces the list stored in the property [key] of the managed object [obj] with the list held by [value].
 */
class UserSpecialSetValue111(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<x10, x10>
) : (RealmAny) -> Any {

    override fun invoke(realmValue: RealmAny): Any {
        val interop = RealmInterop.a
        val pointer = interop.r1(obj.a(), key)
        interop.n0(pointer)
        // Inserting starts at index 0 after n0 has run on the same pointer; a null or non-RealmAny
        // [value] makes the cast throw.
        return n08.e(obj.l(), obj.r(), pointer, false, false).n(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
