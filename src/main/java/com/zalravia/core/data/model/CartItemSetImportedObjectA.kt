/*
 * Links an object value taken from a RealmAny into obj at key, importing it first when needed. The
 * value comes from realmValue.e for RealmObjectValue. A non-null value that already has a
 * reference must have an r() equal to obj.r(), or an IllegalArgumentException is thrown. A value
 * with no reference is copied by ObjectCopier.copyToRealm with the stored updatePolicy and cache.
 * The final reference, or null, is wrapped by an ImportScope and passed to t.a_4.H, and the scope
 * is freed in finally even if that call throws.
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

class CartItemSetImportedObjectA(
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
        // This is read again because value2 may now be the copy returned by copyToRealm.
        val memValue: u? = if (value2 != null) {
            RealmObjectUtils.objectReference(value2)
        } else {
            null
        }
        val scope = ImportScope()
        try {
            t.a_4.H(obj, key, scope.objectTransport(memValue))
        } finally {
            scope.free()
        }
    }
}
