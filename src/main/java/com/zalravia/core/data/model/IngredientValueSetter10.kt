/*
 * Stores one object-valued RealmAny into a fixed field of obj. invoke pulls the object out of its
 * argument and reuses that object's existing reference when there is one. Otherwise it copies the
 * object in under the stored update policy and cache. Finally it writes the reference, or null,
 * through an ImportScope that is released afterwards.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import kotlin.jvm.functions.Function1

import unnamed.ClassInfo
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class IngredientValueSetter10(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) :
    Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val helper = t.a_4
        val target = obj
        val fieldKey = key
        // When this yields null, reference stays null and the field is written with a null
        // reference.
        val objectValue: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        val policy = updatePolicy
        val objectCache = cache
        target.e()
        val mediator: RealmMediator = target.l()
        val owner: ClassInfo = target.r()
        val reference: u?
        if (objectValue != null) {
            val existing = RealmObjectUtils.referenceOf(objectValue)
            reference = if (existing != null) {
                // A reference whose class info differs from the target's is rejected instead of
                // being stored.
                if (existing.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
                existing
            } else {
                // Objects without a reference are copied in before being stored
                val copied = ObjectCopier.copy(mediator, owner.copyTarget(), objectValue, policy, objectCache)
                RealmObjectUtils.referenceOf(copied)
            }
        } else {
            reference = null
        }
        val scope = ImportScope()
        try {
            helper.H(target, fieldKey, scope.valueOf(reference))
        } finally {
            // Runs even if the write throws, so the scope is released on every path.
            scope.release()
        }
    }
}
