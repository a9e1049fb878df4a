/*
 * Turns an incoming RealmAny into an object reference and hands it, with obj and key, to t.a_4.H.
 * An object that already has a reference must share obj's owner reference, or the call fails. An
 * object without one is first copied through ObjectCopier. A temporary ValueAllocator carries the
 * reference and is always freed afterwards.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ObjectCopier
import unnamed.OwnerReference
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue
import unnamed.ValueAllocator

class UserSpecialObjectSetter154(private val obj: u<*>,
                                 private val key: Long,
                                 private val updatePolicy: UpdatePolicy,
                                 private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        var realmObject: RealmObjectValue? = realmValue.asRealmObject(RealmObjectValue::class)
        obj.e()
        val mediator: RealmMediator = obj.l()
        val ownerReference: OwnerReference = obj.r()
        if (realmObject != null) {
            val childReference: u<*>? = RealmObjectUtils.reference(realmObject)
            if (childReference != null) {
                // An object whose owner reference differs from ownerReference is rejected here,
                // before anything reaches t.a_4.H. For example, an object read from another owner
                // throws, and nothing is written.
                if (childReference.r() != ownerReference) {
                    throw IllegalArgumentException(
                        "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                        "up-to-date version of the object in the given context before importing\n" +
                        "it."
                    )
                }
            } else {
                // Objects without a reference are copied into the realm before linking
                realmObject = ObjectCopier.copy(mediator, ownerReference.liveReference(), realmObject, updatePolicy, cache)
            }
        }
        // The reference is read again after the copy, so a copied object contributes its new
        // reference. A null realmObject gives a null reference.
        val reference: u<*>? = if (realmObject != null) RealmObjectUtils.reference(realmObject) else null
        val allocator = ValueAllocator()
        try {
            t.a_4.H(obj, key, allocator.objectTransport(reference))
        } finally {
            // This runs in finally, so the allocator is released even when the write throws.
            allocator.free()
        }
    }
}
