/*
 * Works on the captured value and ignores the invoke argument. It takes a pointer from
 * RealmInterop.k1 for obj and key and passes it to RealmInterop.C. It then wraps the pointer in a
 * managed string list and calls setAll with value's c().
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.createManagedStringList

internal class CampaignSpecialSetValue12(
    private val obj: u<Campaign>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val ptr = RealmInterop.k1(this.obj.a(), key)
        RealmInterop.C(ptr)
        // Unlike the insert variants, this returns Unit, and the cast throws if value is not a
        // RealmAny.
        createManagedStringList(this.obj.l(), this.obj.r(), ptr, false, false).setAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
