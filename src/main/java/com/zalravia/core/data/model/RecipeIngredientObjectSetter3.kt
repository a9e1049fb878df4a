/*
 * Sets field key of obj to a realm object taken from a RealmAny, or to a null reference when none
 * is present. An already managed object passes only if its r() equals obj's owner. An unmanaged
 * object is copied into the realm with updatePolicy and cache first. Its reference is then written
 * with t.a_4.H while a MemoryScope is open.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.MemoryScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

public class RecipeIngredientObjectSetter3(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>
) : Function1<kotlin.Any?, kotlin.Unit> {
    /**
     * Bridges Function1 to the typed overload. Input that is null or not a RealmAny fails the
     * cast.
     */
    override fun invoke(input: kotlin.Any?) {
        invoke((input as RealmAny))
    }

    fun invoke(realmValue: RealmAny) {
        // If no object comes back, the branch below is skipped and null is written.
        var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (value != null) {
            val existing = RealmObjectUtils.objectReference(value)
            // Managed objects are never copied, and a mismatched owner aborts before anything is
            // written.
            if (existing != null) {
                // Managed objects must belong to the same version as the target object
                if (existing.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                value = ObjectCopier.copyToRealm(mediator, owner.realmReference(), value, updatePolicy, cache)
            }
        }
        // Taken after the copy step so the written reference belongs to the object that now lives
        // in the realm.
        val reference = if (value != null) RealmObjectUtils.objectReference(value) else null
        // Freed in finally so the scope does not outlive a failed write.
        val scope = MemoryScope()
        try {
            t.a_4.H(obj, key, scope.objectValue(reference))
        } finally {
            scope.free()
        }
    }
}
