/*
 * Setter callback for an object field: invoke pulls a RealmObjectValue out of its argument,
 * settles it as an object belonging to obj's realm, and writes its object reference under key
 * through t.H. When nothing is pulled out, null is passed to toRealmValue.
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

/**
 * Setter callback that writes a realm object into the [Product] field stored under [key].
 */
internal class ProductSpecialSetValue6 internal constructor(private val obj: u, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<*, *>): Function1<RealmAny, Unit> {
    override fun invoke(p1: RealmAny) {
        val realmObject = p1.e<RealmObjectValue>(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val realmReference = obj.r()
        // Managed objects must come from the same realm version; unmanaged ones are copied in first.
        val managedObject = realmObject?.let {
            // If the object's reference differs from realmReference, require throws
            // IllegalArgumentException with the message below, so nothing is written.
            RealmObjectUtils.getObjectReference(it)?.let { objectReference ->
                require(objectReference.r() == realmReference) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                    "up-to-date version of the object in the given context before importing\n" +
                    "it."
                }
                it
            } ?: ObjectCopier.copyToRealm(mediator, realmReference.getDbPointer(), it, updatePolicy, cache)
        }
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.toRealmValue(managedObject?.let { RealmObjectUtils.getObjectReference(it) }))
        } finally {
            // Freeing in finally releases the scope even when toRealmValue or t.H throws.
            scope.free()
        }
    }
}
