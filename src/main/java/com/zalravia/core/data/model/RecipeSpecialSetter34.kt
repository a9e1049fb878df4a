/*
 * Setter callback that writes a reference to a realm object, taken from the incoming RealmAny,
 * into field key of obj. An object that already has a reference is kept only when that reference's
 * r() equals obj.r(). An object without one is first copied with copyToRealm, using updatePolicy
 * and cache. The chosen object's reference then goes through an ImportScope to t.H.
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

class RecipeSpecialSetter34(val obj: u, val key: Long, val updatePolicy: UpdatePolicy, val cache: MutableMap<u, u>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val target = realmValue.e(
            RealmObjectValue::class
        )
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        // A null target skips both branches, so transport receives null.
        val managed = target?.let {
            val reference: u? = RealmObjectUtils.getReference(it)
            if (reference != null) {
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                it
            } else {
                ObjectCopier.copyToRealm(mediator, owner.toLiveReference(), it,
                    updatePolicy, cache
                )
            }
        }
        val scope = ImportScope()
        try {
            t.H(obj, key, scope
            .transport(
                managed?.let { RealmObjectUtils.getReference(it) }
            ))
        } finally {
            // release runs in finally, so the scope is freed even when t.H throws.
            scope.release()
        }
    }
}
