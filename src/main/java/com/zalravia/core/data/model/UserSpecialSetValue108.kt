package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.v08
import unnamed.x10

/**
 * Replaces the set stored in the property [key] of the managed object [obj] with the set held by [value].
 */
class UserSpecialSetValue108(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<x10, x10>
) : (RealmAny) -> Unit {

    override fun invoke(realmValue: RealmAny) {
        val interop = RealmInterop.a
        val pointer = interop.k1(obj.a(), key)
        interop.C(pointer)
        // C runs on the set pointer before j adds the elements; a null or non-RealmAny [value]
        // makes the cast throw after C has run.
        v08.b(obj.l(), obj.r(), pointer, false, false).j((value as RealmAny).c(), updatePolicy, cache)
    }
}
