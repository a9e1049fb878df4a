/*
 * Fills the list field with the given key from the value captured at construction, and the invoke
 * argument is ignored. The value is cast to RealmAny and its h() elements are inserted from index
 * 0. A value that is not a RealmAny fails the cast with ClassCastException.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor
import unnamed.RealmObjectValue

// Clears the list field and fills it with the elements of the given value
@Suppress("ClassName")
class ProductSetValue11(
    private val obj: u,
    private val key: Long,
    private val value: Any,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>,
) : Function1<RealmAny, Any?> {
    override fun invoke(realmAny: RealmAny): Any? {
        // The handle that also gives to n0 is the same one the accessor wraps.
        val fromList = RealmInterop.a.r1(obj.a(), key).also(RealmInterop.a::n0)
        return ListAccessor
            .create<Any?>(
                obj.l(),
                obj.r(),
                fromList,
                false,
                false,
            ).insert(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
