package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue
import unnamed.RealmReference

/**
 * Stores the realm object held by a [RealmAny] in the property [key] of [obj],
 * copying it into the realm first when it is not managed yet.
 */
class CampaignSpecialSetValueLambda6(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override operator fun invoke(realmValue: RealmAny) {
        var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator: RealmMediator = obj.l()
        val realmReference: RealmReference = obj.r()
        if (value != null) {
            val reference = RealmObjectUtils.objectReference(value)
            if (reference != null) {
                // A managed object has to come from the same realm version as obj
                if (reference.r() != realmReference) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                value = ObjectCopier.copyToRealm(mediator, realmReference.owner(), value, updatePolicy, cache)
            }
        }
        setRawValue(value?.let { RealmObjectUtils.objectReference(it) })
    }

    private fun setRawValue(value: u?): Unit {
        ImportScope().run {
            try {
                val handle =
                    t.a_4.H(obj, key, objectHandle(value))
                return handle
            } finally {
                release()
            }
        }
    }
}
