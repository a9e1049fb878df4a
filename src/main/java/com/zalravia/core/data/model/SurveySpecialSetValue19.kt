/*
 * Builds a list accessor over the list that RealmInterop.r1 returns for obj.a() and key, and
 * inserts the captured value's h() elements into it. RealmInterop.n0 is called on that pointer
 * before the accessor is created. The RealmAny passed to invoke is never read.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

internal class SurveySpecialSetValue19(
    val obj: u,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: Map<u, u>,
) : (RealmAny) -> Any? {
    /**
     * The cast of value throws if value is null or is not a RealmAny, and in that case nothing is
     * inserted.
     */
    override fun invoke(realmAny: RealmAny): Any? {
        val pointer = RealmInterop.r1(obj.a(), key)
        RealmInterop.n0(pointer)
        // Inserts the elements from index 0 and returns whatever insertAll yields.
        return ListAccessor.create(
            obj.l(),
            obj.r(),
            pointer,
            false,
            false,
        ).insertAll(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
