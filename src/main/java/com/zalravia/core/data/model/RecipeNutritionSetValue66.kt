/*
 * Stores an object link in the property key on obj when invoked with a RealmAny. Managed elements
 * must share obj's owner, and unmanaged ones are copied in using the given updatePolicy and cache.
 * The reference of the resulting object, or null when there is no element, is converted within an
 * ImportScope and written through t.H.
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

class RecipeNutritionSetValue66(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        var element: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()

        if (element != null) {
            val parent = RealmObjectUtils.getObjectReference(element)
            // require throws IllegalArgumentException when the managed element's owner differs, so
            // the write below is skipped.
            if (parent != null) {
                // Managed element
                require(parent.r() == owner) { "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit." }
            } else {
                // element now refers to the managed copy, so the reference taken afterwards
                // belongs to that copy.
                element = ObjectCopier.copyToRealm(
                    mediator,
                    owner.asLiveReference(),
                    element,
                    updatePolicy,
                    cache
                )
            }
        }
        val reference = if (element != null) {
            RealmObjectUtils.getObjectReference(
                element
            )
        } else null
        val importScope = ImportScope()
        try {
            t.H(
                obj,
                key,
                importScope.toRealmValue(reference)
            )
        } finally {
            // Frees the scope after the write, including when the write throws.
            importScope.free()
        }
    }
}
