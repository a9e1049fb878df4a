/*
 * Writes an object reference from a RealmAny into obj's field at key. Managed references must
 * share obj's owner, unmanaged objects are first copied via ObjectCopier, and null is written as
 * null. An ImportScope tracks the reference and is released whether or not the write succeeds.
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

internal class RecipeNutritionSetValue118(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // A null result bypasses both checks, and null is written.
        var value = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (value != null) {
            val reference = RealmObjectUtils.unwrap(value)
            if (reference != null) {
                // A managed object must belong to the same realm version as the target
                if (reference.r() != owner) {
                    // Nothing has been written yet, so the field is unchanged when this throws.
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                value =
                    ObjectCopier.copyOrUpdate(
                        mediator,
                        owner.asLiveReference(),
                        value,
                        updatePolicy,
                        cache,
                    )
            }
        }
        // A second unwrap picks up the copied object's reference, since the unmanaged original
        // unwrapped to null.
        val unpackedCopyOrUpdateObject = if (value != null) RealmObjectUtils.unwrap(value) else null
        val scope = ImportScope()
        try {
            t.a_4.H(
                obj,
                key,
                scope.track(unpackedCopyOrUpdateObject),
            )
        } finally {
            // Runs in finally so the scope is released even when the write throws.
            scope.release()
        }
    }
}
