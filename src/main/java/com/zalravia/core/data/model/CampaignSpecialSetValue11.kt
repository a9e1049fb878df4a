/*
 * Works on the captured value and ignores the RealmAny passed to invoke. It gets a pointer from
 * RealmInterop.r1 for obj and key and passes it to RealmInterop.n0. It then wraps the pointer with
 * ListAccessor.create and inserts value's h() at index 0.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ListAccessor

internal class CampaignSpecialSetValue11(
    private val obj: u<Campaign>,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : Function1<RealmAny, Any> {
    override fun invoke(realmValue: RealmAny): Any {
        val ptr = RealmInterop.r1(this.obj.a(), key)
        RealmInterop.n0(ptr)
        // A value that is null or not a RealmAny throws on the cast.
        return ListAccessor.create(this.obj.l(), this.obj.r(), ptr, false, false).insert(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
