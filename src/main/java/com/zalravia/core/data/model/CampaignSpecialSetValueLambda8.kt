/*
 * Builds a managed accessor through createManagedStringList over a native pointer for property key
 * of obj and passes it the value, update policy and cache given at construction. The realmValue
 * argument is ignored and nothing is returned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

/**
 * Replaces the set property [key] of [obj] with the set held by [value].
 */
class CampaignSpecialSetValueLambda8(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        // The also block applies C to the pointer returned by k1 and passes that same pointer on.
        val managedRealmPointer = with(RealmInterop.a) {
            k1(
                obj.a(),
                key
            ).also { C(it) }
        }
        // The cast throws when value is null or not a RealmAny, so j is never reached in that
        // case.
        createManagedStringList(
            obj.l(),
            obj.r(),
            managedRealmPointer,
            false,
            false
        ).j((value as RealmAny).c(), updatePolicy, cache)
    }
}
