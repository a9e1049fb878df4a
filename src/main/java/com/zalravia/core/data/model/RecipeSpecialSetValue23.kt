package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.u
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class RecipeSpecialSetValue23(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : Function1<RealmAny, Any?> {

    override fun invoke(it_: RealmAny): Any? {
        val it = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(it)

    // The call argument is unused; value's elements are inserted from index 0, it must be a
    // RealmAny or the cast throws, and insertAll's result is returned.
    return ListAccessor.create(
            obj.l(),
            obj.r(),
            it,
            false,
            false
        ).insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
