/*
 * Callable that ignores its argument and works from the stored value instead. It takes a pointer
 * from r1 for obj and key and calls n0 on it before building the n08.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.n08

class InfoItemSetValue3(
    private val obj: u<*>,
    private val key: Long,
    private val value: Any,
    private val policy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny) : Any? {
        val interop = RealmInterop.a
        val pointer = interop.r1(obj.a(), key)
        interop.n0(pointer)
        // value must be a RealmAny, or the cast throws ClassCastException.
        return n08.e(obj.l(), obj.r(), pointer, false, false).n(0, (value as RealmAny).h(), policy, cache)
    }
}
