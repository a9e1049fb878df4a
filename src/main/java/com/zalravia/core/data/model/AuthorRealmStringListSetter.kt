/*
 * Writes a string list value, fixed at construction, into column key of the managed object obj,
 * reusing the same update policy and copy cache on every invocation.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.RealmObjectValue
import unnamed.createManagedStringList

class AuthorRealmStringListSetter constructor(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
) : kotlin.jvm.functions.Function1<RealmAny, kotlin.Unit> {

    public override operator fun invoke(realmValue: RealmAny): kotlin.Unit {
        return RealmInterop.a.let<RealmInterop, kotlin.Unit> {
            // The native pointer for obj.a() and key passes through C before
            // createManagedStringList wraps it.
            val pointer = it.k1(obj.a(), key)
            it.C(pointer)

            // A value that is null or not a RealmAny makes the cast throw after the list is
            // created but before j runs.
            createManagedStringList(
                obj.l(),
                obj.r(),
                pointer,
                false,
                false
            ).j(
                (value as RealmAny).c(),
                updatePolicy,
                cache
            )
        }
    }
}
