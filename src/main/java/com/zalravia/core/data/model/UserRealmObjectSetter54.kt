/*
 * Writes the object found in realmValue into the field at key on obj through t.H, inside an
 * ImportScope that is closed afterwards. If realmValue holds no such object, null flows through to
 * importScope.e and t.H still runs.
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

internal class UserRealmObjectSetter54(val obj: u, val key: Long, val updatePolicy: UpdatePolicy, val cache: Map<*, *>) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val realmObject = realmValue.e(RealmObjectValue::class)
        // Runs before l() and r() are read and before the version check can throw.
        obj.e()
        val mediator = obj.l()
        val realmReference = obj.r()
        // Managed objects must belong to the current version; unmanaged ones are copied in first
        val importedObject = realmObject?.let {
            val realmObjectInternal = RealmObjectUtils.d(it)
            if (realmObjectInternal != null) {
                // Compared with equals on r(); on a mismatch IllegalArgumentException is thrown
                // and t.H is never reached.
                if (realmObjectInternal.r() != realmReference) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                } else {
                    it
                }
            } else    {
                ObjectCopier.a(
                    mediator,
                    realmReference.G(),
                    it,
                    updatePolicy,
                    cache
                )
            }
        }
        val objectReference = importedObject?.let {     RealmObjectUtils.d(it) }
        val importScope = ImportScope()
        try {
            t.H(obj, key, importScope.e(objectReference))
        } finally {
            importScope.c()
        }
    }
}
