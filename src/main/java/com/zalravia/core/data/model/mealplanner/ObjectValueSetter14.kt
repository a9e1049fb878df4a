/*
 * Writes an object held in a RealmAny into obj's column selected by key. A managed object must
 * share obj's realm state, and an unmanaged one is first copied in with the stored update policy
 * and cache. The resulting reference, or null, is converted inside an ImportScope and then
 * written.
 */
package com.zalravia.core.data.model.mealplanner

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue
import unnamed.RealmState

// Setter for object values held in a RealmAny
class ObjectValueSetter14(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<*, *>
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Untyped entry point: casts to RealmAny and delegates to the typed overload, so any other
        // argument type throws.
        invoke(value as RealmAny)
    }

    operator fun invoke(realmValue: RealmAny) {
        var realmObject: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator: RealmMediator = obj.l()
        val realm: RealmState = obj.r()
        if (realmObject != null) {
            val existingReference: u? = RealmObjectUtils.getObjectReference(realmObject)
            if (existingReference != null) {
                // Managed objects must belong to the same realm version
                if (existingReference.r() != realm) {
                    // A managed object from a different realm state than obj is rejected instead
                    // of written.
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                realmObject = ObjectCopier.copyToRealm(mediator, realm.toLiveReference(), realmObject, updatePolicy, cache)
            }
        }
        // Read again after copying, so the written reference points at the managed copy; a null
        // realmObject writes null.
        val reference: u? = if (realmObject != null) RealmObjectUtils.getObjectReference(realmObject) else null
        val scope = ImportScope()
        try {
            t.a_4.H(obj, key, scope.toRealmValue(reference))
        } finally {
            scope.release()
        }
    }
}
