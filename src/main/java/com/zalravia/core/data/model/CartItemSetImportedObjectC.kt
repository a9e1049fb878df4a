/*
 * Imports an object value taken from a RealmAny and links it into obj at key. It extracts a
 * RealmObjectValue with realmValue.e. If that value has a reference whose r() differs from
 * obj.r(), an IllegalArgumentException is thrown. If it has no reference, it is first copied with
 * ObjectCopier.copyToRealm using the stored updatePolicy and cache. The reference of the resulting
 * object, or null, is converted through an ImportScope and written with t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ClassInfo
import unnamed.ImportScope
import unnamed.KClassFactory
import unnamed.ObjectCopier
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class CartItemSetImportedObjectC(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        var value2: RealmObjectValue? = realmValue.e(
            KClassFactory.kotlinClass(
                RealmObjectValue::class.java
            )
        )
        obj.e()
        val mediator: RealmMediator = obj.l()
        val owner: ClassInfo = obj.r()
        // A null value skips both the check and the copy, so null reaches H.
        if (value2 != null) {
            val havingCoreType: u? = RealmObjectUtils.objectReference(value2)
            if (havingCoreType != null) {
                if (havingCoreType.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                value2 = ObjectCopier.copyToRealm(
                    mediator, owner.liveRealm(), value2,
                    updatePolicy, cache
                )
            }
        }
        // The reference is recomputed because value2 may now be the copy made by copyToRealm.
        val memValue: u? = if (value2 != null) {
            RealmObjectUtils.objectReference(value2)
        } else {
            null
        }
        val scope = ImportScope()
        try {
            t.a_4.H(obj, key, scope.objectTransport(memValue))
        } finally {
            // The scope is freed after H completes because the value it produced must stay valid
            // during the write.
            scope.free()
        }
    }
}
