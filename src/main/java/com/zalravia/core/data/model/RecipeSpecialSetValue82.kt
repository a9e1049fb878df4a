/*
 * Resolves the object carried by the invoked RealmAny and stores its reference in field key
 * through t.a_4.H. The reference is taken either from the object as passed or from a fresh copy of
 * it.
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

internal class RecipeSpecialSetValue82(private val obj: u, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any, Any>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val clazz = obj.r()
        // Objects that are not yet managed are copied in; managed ones must belong to the same version
        val importedObject: RealmObjectValue? = value?.let { candidate ->
            val existingRef = RealmObjectUtils.getReference(candidate)
            // An object that already has a reference is used as it is, but only when its r()
            // equals this object's r(); otherwise the call throws before anything is written.
            if (existingRef != null) {
                if (existingRef.r() != clazz) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                candidate
            } else {
                // An object with no reference is copied with the captured update policy and the
                // shared cache, and the reference is then read from the copy.
                ObjectCopier.copy(mediator, clazz.key(), candidate, updatePolicy, cache)
            }
        }
        // When the value is null, a null reference is still written.
        val reference = if (importedObject != null) RealmObjectUtils.getReference(importedObject) else null
        val scope = ImportScope()
        try {
            t.a_4.H(obj, key, scope.track(reference))
        } finally {
            scope.close()
        }
    }
}
