/*
 * Builds a managed list accessor over a native pointer for property key of obj and passes it the
 * value, update policy and cache given at construction, returning the result of n. The realmValue
 * argument is ignored.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

/**
 * Replaces the list property [key] of [obj] with the list held by [value].
 */
class CampaignSpecialSetValueLambda7(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Any? {
    override fun invoke(realmValue: RealmAny): Any? {
        // The also block applies n0 to the pointer returned by r1 and passes that same pointer on.
        val managedRealmPointer = with(RealmInterop.a) {
            r1(
                obj.a(),
                key
            ).also { n0(it) }
        }
        // The cast throws when value is null or not a RealmAny, so n is never reached in that
        // case.
        return ListAccessor.createManagedList(
            obj.l(),
            obj.r(),
            managedRealmPointer,
            false,
            false
        ).n(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
