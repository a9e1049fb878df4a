/*
 * Builds a callback that looks up a pointer for obj and key, wraps it in a DictionaryAccessor, and
 * puts every entry taken from value into it. updatePolicy and cache go to putAll unchanged.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.DictionaryAccessor

class UserSpecialManagedSetter152(private val obj: u<*>,
                                  private val key: Long,
                                  private val value: Any?,
                                  private val updatePolicy: UpdatePolicy,
                                  private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val interop = RealmInterop.a
        // Clear the stored collection, then fill it from the value
        val pointer = interop.k1(obj.a(), key)
        interop.C(pointer)
        // The cast runs after both interop calls above. A null value, or one that is not a
        // RealmAny, therefore throws only once those calls have already run.
        DictionaryAccessor.create(obj.l(), obj.r(), pointer, false, false).putAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
