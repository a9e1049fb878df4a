/*
 * Links a field of obj to the object held in a RealmAny. A managed object is checked first and an
 * unmanaged one is copied, and then its reference is written into the field with the given key
 * through t.a.H. The update policy and cache are only passed on to ObjectCopier.copy.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue
import unnamed.TransportScope

@Suppress("ClassName")
class ProductSetValue10(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>,
) : Function1<RealmAny, Unit> {
    override fun invoke(realmAny: RealmAny) {
        var realmObject: RealmObjectValue? = realmAny.asRealmObject(RealmObjectValue::class)
        obj.e()
        val m = obj.l()
        val c = obj.r()
        if (realmObject != null) {
            val reference = RealmObjectUtils.referenceOf(realmObject)
            if (reference != null) {
                // A managed object must have the same r() as obj, or require throws
                // IllegalArgumentException with the message below.
                require(reference.r() == c) {
                    "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit."
                }
            } else {
                // Unmanaged objects are copied into the realm before they are linked
                realmObject = ObjectCopier.copy(m, c.liveRealm(), realmObject, updatePolicy, cache)
            }
        }
        val scope = TransportScope()
        try {
            // When the RealmAny held no object, referenceOf is skipped and objectTransport
            // receives null.
            t.a.H(obj, key, scope.objectTransport(realmObject?.let(RealmObjectUtils::referenceOf)))
        } finally {
            // free() runs in finally, so the scope is freed even when the write throws.
            scope.free()
        }
    }
}
