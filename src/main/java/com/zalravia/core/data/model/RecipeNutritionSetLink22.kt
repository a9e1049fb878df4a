/*
 * Turns a RealmAny into an object value and passes its managed reference, or null, to t.H together
 * with obj and key. A managed value whose r() differs from obj.r() is rejected with
 * IllegalArgumentException before anything reaches t.H. An unmanaged value is first copied in
 * through ObjectCopier, using updatePolicy and cache.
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

class RecipeNutritionSetLink22 constructor(
    private val obj: u<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
    ) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        var objValue: RealmObjectValue? = realmValue.asRealmObject(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (objValue != null) {
            val reference = RealmObjectUtils.referenceOf(objValue)
            // A managed object must belong to the same realm version; an unmanaged one is copied in first
            if (reference != null) {
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // The same cache map is used by every call on this instance, so entries the copier
                // records there carry over from one call to the next.
                objValue = ObjectCopier.copyToRealm(mediator, owner.liveReference(), objValue, updatePolicy, cache)
            }
        } else {
            objValue = null
        }
        // The reference is looked up again so that a just-copied object yields its new reference,
        // since the unmanaged original had none.
        val managedReference = if (objValue != null) RealmObjectUtils.referenceOf(objValue) else null
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.objectTransport(managedReference))
        } finally {
            scope.free()
        }
    }
}
