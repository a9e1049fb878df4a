/*
 * Takes the object inside a RealmAny, if it holds one, and hands its reference, or null, with obj
 * and key to t.a_4.H. An object that already has a reference must share obj's realm reference. One
 * without a reference is first copied into the realm using the update policy and cache. The final
 * reference passes through an ImportScope.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class RetailerSpecialSetValue22(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (RealmAny) -> Unit {
    override fun invoke(value: RealmAny) {
        var realmObject: RealmObjectValue? = value.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val realmReference = obj.r()
        if (realmObject != null) {
            val reference = RealmObjectUtils.realmObjectReference(realmObject)
            if (reference != null) {
                // Compared by equality with obj.r(); a mismatch throws before any copy or call to
                // t.a_4.H happens.
                if (reference.r() != realmReference) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being referenced
                realmObject = ObjectCopier.copyToRealm(mediator, realmReference.realm(), realmObject, updatePolicy, cache)
            }
        }
        // Read again because copyToRealm may have replaced realmObject; stays null when the
        // RealmAny held no object.
        val objectReference = if (realmObject != null) RealmObjectUtils.realmObjectReference(realmObject) else null
        val scope = ImportScope()
        // free() sits in finally, so the scope is released even if t.a_4.H throws.
        try {
            t.a_4.H(obj, key, scope.objectTransport(objectReference))
        } finally {
            scope.free()
        }
    }
}
