/*
 * Returns a setter that links an object held in a RealmAny into field key of obj. An object that
 * already has a reference must belong to obj's owner, or the call throws. An object without a
 * reference is copied into the owner's live reference first. The final reference, null when e
 * finds nothing, goes to t.H through a ValueAllocator.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue
import unnamed.ValueAllocator

fun StoreSpecialSetValue2(
    obj: u,
    key: Long,
    updatePolicy: UpdatePolicy,
    cache: MutableMap<Any, Any>
): (RealmAny) -> Unit = { realmValue ->
    var realmObject = realmValue.e(RealmObjectValue::class)
    obj.e()
    val mediator = obj.l()
    val owner = obj.r()
    if (realmObject != null) {
        // Whether this reference is null decides between the owner check and copying the object
        // in.
        val reference = RealmObjectUtils.getObjectReference(realmObject)
        if (reference != null) {
            if (reference.r() != owner) {
                // This throws before any write, so t.H is not reached for an object from another
                // owner.
                throw IllegalArgumentException(
                    "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                        "up-to-date version of the object in the given context before importing\n" +
                        "it."
                )
            }
        } else {
            // Unmanaged objects are copied into the realm before being linked
            realmObject = ObjectCopier.copyToRealm(
                mediator,
                owner.asLiveReference(),
                realmObject,
                updatePolicy,
                cache
            )
        }
    }
    val objectReference = if (realmObject != null) RealmObjectUtils.getObjectReference(realmObject) else null
    val allocator = ValueAllocator()
    try {
        t.H(obj, key, allocator.objectValue(objectReference))
    } finally {
        // The allocator is freed here even if t.H throws.
        allocator.free()
    }
}
