/*
 * When invoked, fetches the collection at key on obj through RealmInterop.k1 and C, then passes
 * the captured value, the policy and the cache to the wrapper's j; the invoke argument is not
 * read.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt
import unnamed.RealmObjectValue

class OpeningTimeSetManagedCollection(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val listPtr = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(listPtr)
        // The captured value must be a RealmAny, read here through c(); anything else throws
        // ClassCastException.
        ManagedCollectionsKt.b(obj.l(), obj.r(), listPtr, false, false)
            .j((value as RealmAny).c(), updatePolicy, cache)
    }
}
