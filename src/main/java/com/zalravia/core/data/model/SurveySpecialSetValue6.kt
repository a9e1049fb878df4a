/*
 * Writes an object-valued RealmAny into obj's field at key. invoke extracts a RealmObjectValue and
 * refuses a managed object whose r() differs from obj.r(). An unmanaged object is copied in
 * through ObjectCopier with the captured updatePolicy and cache. The resulting managed object is
 * tracked by an ImportScope and given to t.H, and the finally block frees the scope even if t.H
 * throws.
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

internal class SurveySpecialSetValue6(
    val obj: u,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: Map<u, u>,
) : (RealmAny) -> Unit {
    override fun invoke(realmAny: RealmAny) {
        // A null here skips both the version check and the copy, so t.H is called with whatever
        // track returns for null.
        val realmObjectValue = realmAny.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        // Managed objects must belong to this realm version; unmanaged ones are copied in first.
        val managedValue = realmObjectValue?.let {
            val realmObject = RealmObjectUtils.getManagedObject(it)
            if (realmObject != null) {
                if (realmObject.r() != owner) {
                    throw IllegalArgumentException(
                        "Cannot import an outdated object. Use findLatest(object) to find an\n" +
                            "up-to-date version of the object in the given context before importing\n" +
                            "it."
                    )
                }
                it
            } else {
                // Objects already present in cache are reused instead of being copied a second
                // time within the same import.
                ObjectCopier.copy(mediator, owner.key, it, updatePolicy, cache)
            }
        }
        val importScope = ImportScope()
        try {
            t.H(
                obj,
                key,
                importScope.track(managedValue?.let { RealmObjectUtils.getManagedObject(it) })
            )
        } finally {
            // Freed only after t.H completes, so the tracked value stays alive through the write.
            importScope.free()
        }
    }
}
