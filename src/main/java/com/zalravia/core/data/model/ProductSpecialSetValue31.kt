/*
 * Setter callback for a list field: invoke ignores its argument, takes a native list pointer for
 * key from obj, passes it to RealmInterop.n0, then wraps it in a ListAccessor and inserts the
 * elements drawn from value.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

/**
 * Setter callback that writes [value] into the [Product] collection field stored under [key].
 */
internal class ProductSpecialSetValue31 internal constructor(private val obj: u, private val key: Long, private val value: Any, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<*, *>): Function1<RealmAny, Any?> {
    override fun invoke(p1: RealmAny): Any? {
        val realmList: NativePointer<Any> = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(realmList)
        // value must be a RealmAny or the cast throws ClassCastException; the result of insertAll
        // is returned as the callback's Any? result.
        return ListAccessor.create(
            obj.l(),
            obj.r(),
            realmList,
            updateChildren = false,
            forInsert = false
        ).insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
