package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

internal class SurveySpecialSetValue4(
    val obj: u,
    val key: Long,
    val value: Any?,
    val updatePolicy: UpdatePolicy,
    val cache: Map<u, u>,
) : (RealmAny) -> Unit {
    /**
     * The realmAny argument is ignored; the captured value must be a non-null RealmAny or the cast
     * throws. Its c() elements are appended, not set at an index.
     */
    override fun invoke(realmAny: RealmAny) {
        val pointer = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(pointer)
        (
            createManagedStringList(
                obj.l(),
                obj.r(),
                pointer,
                false,
                false,
            )
            ).addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
