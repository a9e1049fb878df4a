/*
 * Stores, in one property of a managed object, a reference to the object a RealmAny carries. The
 * target is checked against or copied into the owner's realm, its reference resolved, and that
 * reference converted through a short-lived h15 scope for t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.h15
import unnamed.p18
import unnamed.q28
import unnamed.x10

/**
 * Writes the object held by a [RealmAny] into the property [key] of the managed object [obj].
 */
class UserSpecialSetValue110(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<x10, x10>
) : (RealmAny) -> Unit {

    override fun invoke(realmValue: RealmAny) {
        var target: x10? = realmValue.e(x10::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (target != null) {
            val targetReference = p18.d(target)
            if (targetReference != null) {
                if (targetReference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before they are referenced
                target = q28.a(mediator, owner.G(), target, updatePolicy, cache)
            }
        }
        // Resolved again since q28.a may have replaced target with a copy; a null target passes
        // null to scope.e.
        val reference = if (target != null) p18.d(target) else null
        val scope = h15()
        try {
            t.a_4.H(obj, key, scope.e(reference))
        } finally {
            // Runs on every exit, including when H throws.
            scope.c()
        }
    }
}
