/*
 * When invoked, hands the captured value to a list property of obj selected by key and returns the
 * accessor's result; the invoke argument itself is not read.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor
import unnamed.RealmObjectValue

class OpeningTimeLinkList(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
) : Function1<RealmAny, Any?> {
    override fun invoke(realmValue: RealmAny): Any? {
        val listPtr = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(listPtr)
        // The captured value is cast to RealmAny before h() is read, so any other type throws
        // ClassCastException here.
        return ListAccessor.e(obj.l(), obj.r(), listPtr, false, false)
            .n(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
