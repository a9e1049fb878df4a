/*
 * Stores an object-typed RealmAny under key on obj. The wrapped RealmObjectValue is extracted and
 * then either checked against obj.r() or copied in through ObjectCopier with
 * obj.r().asLiveReference(). Its object reference is passed to t.H inside a TransportAllocator
 * that is freed in every case.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue
import unnamed.TransportAllocator

class IngredientSetValueFunction30(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>,
) : (Any?) -> Any? {
    /**
     * The untyped entry point casts to RealmAny, so any other argument throws ClassCastException
     * before anything is written.
     */
    override fun invoke(p1: Any?) {
        invoke(p1 as RealmAny)
    }

    operator fun invoke(realmValue: RealmAny) {
        // A null result means no object is wrapped, so newValue stays null and objectTransport
        // receives null.
        val value = realmValue.e(RealmObjectValue::class)
        obj.e()
        // Managed objects must belong to the same version; unmanaged ones are copied in first
        val newValue = value?.let {
            RealmObjectUtils.objectReference(it)?.let { rObj ->
                if (rObj.r() != obj.r()) {
                    // Thrown when the managed object's r() differs from obj.r(), and nothing has
                    // been written at that point.
                    throw IllegalArgumentException(
                        "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                                "up-to-date version of the object in the given context before importing\n" +
                                "it."
                    )
                }
                it
            } ?: ObjectCopier.copyToRealm(obj.l(), obj.r().asLiveReference(), it, updatePolicy, cache)
        }
        val allocator = TransportAllocator()
        try {
            t.H(obj, key, allocator.objectTransport(newValue?.let { RealmObjectUtils.objectReference(it) }))
        } finally {
            allocator.free()
        }
    }
}
