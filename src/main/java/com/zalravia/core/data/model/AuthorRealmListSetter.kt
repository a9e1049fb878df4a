/*
 * Writes a list value, fixed at construction, into column key of the managed object obj, reusing
 * the same update policy and copy cache on every invocation.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor
import unnamed.RealmObjectValue

class AuthorRealmListSetter constructor(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
) : kotlin.jvm.functions.Function1<RealmAny, Any?> {

    public override operator fun invoke(realmValue: RealmAny): Any? {
        return RealmInterop.a.let<RealmInterop, Any?> {
            // The native pointer for obj.a() and key passes through n0 before
            // ListAccessor.createList wraps it.
            val pointer = it.r1(obj.a(), key)
            it.n0(pointer)

            // A value that is null or not a RealmAny makes the cast throw after the list is
            // created but before n runs.
            ListAccessor.createList(
                obj.l(),
                obj.r(),
                pointer,
                false,
                false
            ).n(
                0,
                (value as RealmAny).h(),
                updatePolicy,
                cache
            )
        }
    }
}
