/*
 * Assigns an object from the invoked RealmAny to obj at key. A managed object is checked against
 * obj.r() as owner and rejected when it differs. An unmanaged object is copied first using
 * obj.l(), the owner's realm pointer, updatePolicy and cache. Whatever reference results,
 * including null, goes through ImportScope.transportOf into t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.ObjectReferences
import unnamed.StoredObject

class SetObjectValue3(private val obj: u, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        var value: StoredObject? = realmValue.e(StoredObject::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (value != null) {
            // A null reference is what routes the object to ObjectCopier instead of the owner
            // check.
            val reference = ObjectReferences.referenceOf(value)
            if (reference != null) {
                // Managed objects must belong to the same realm version
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                value = ObjectCopier.copy(mediator, owner.realmPointer(), value, updatePolicy, cache)
            }
        }
        // The reference must be recomputed after copying, because only the copy returned by
        // ObjectCopier carries one.
        val reference = if (value != null) ObjectReferences.referenceOf(value) else null
        val scope = ImportScope()
        try {
            // Wrapped in try so scope.free() runs whether or not transportOf and t.H succeed.
            t.H(obj, key, scope.transportOf(reference))
        } finally {
            scope.free()
        }
    }
}
