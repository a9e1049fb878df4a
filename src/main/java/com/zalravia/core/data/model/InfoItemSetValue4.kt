/*
 * Callable that ignores its argument and works from the stored value instead. It takes a pointer
 * from k1 for obj and key and calls C on it before building the v08.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.v08

class InfoItemSetValue4(
    private val obj: u<*>,
    private val key: Long,
    private val value: Any,
    private val policy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) : Unit {
        val interop = RealmInterop.a
        val pointer = interop.k1(obj.a(), key)
        interop.C(pointer)
        // value must be a RealmAny, or the cast throws ClassCastException. The result of j is
        // discarded.
        v08.b(obj.l(), obj.r(), pointer, false, false).j((value as RealmAny).c(), policy, cache)
    }
}
