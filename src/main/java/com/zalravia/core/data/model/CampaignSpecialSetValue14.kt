/*
 * Stores the object held in a RealmAny into obj's field at key. An object that is already
 * referenced must have the same owner as obj, or an IllegalArgumentException stops the import. An
 * object without a reference is copied in through ObjectCopier with updatePolicy and cache. The
 * reference is then converted through an ImportScope and handed to t.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ClassInfo
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

internal class CampaignSpecialSetValue14(
    private val obj: u<Campaign>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator: RealmMediator = obj.l()
        val owner: ClassInfo = obj.r()
        // A null value skips both checks and leads to a null reference being converted.
        if (value != null) {
            val existing = RealmObjectUtils.getObjectReference(value)
            if (existing != null) {
                // Managed objects must belong to the same realm version as the receiver
                if (existing.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Assigning the copy back to value ensures the reference read below belongs to the
                // copied object.
                value = ObjectCopier.copyToRealm(mediator, owner.asLiveRealm(), value, updatePolicy, cache)
            }
        }
        val reference = if (value != null) RealmObjectUtils.getObjectReference(value) else null
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.toRealmValue(reference))
        } finally {
            // The finally block frees the scope whether or not t.H succeeds.
            scope.free()
        }
    }
}
