/*
 * When called with a RealmAny, writes the object that value holds into the property at key of obj.
 * An unmanaged object is first copied in with updatePolicy and cache. An already managed object
 * must have the same r() as obj, or an IllegalArgumentException is thrown. The resulting managed
 * object, or null, is turned into a stored value inside an ImportScope and handed to t.a_4.H.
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

class RealmObjectSetter(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>,
) : Function1<RealmAny, Unit> {

    override operator fun invoke(realmValue: RealmAny) {
        val address = t.a_4
        val obj = obj
        val key = key
        val realmObjectValue = realmValue.e(RealmObjectValue::class)
        val updatePolicy = updatePolicy
        val cache = cache
        obj.e()

        var effectiveRealmObjectValue: RealmObjectValue<*>? = realmObjectValue

        val mediator: RealmMediator = obj.l()
        val classInfo: ClassInfo = obj.r()
        run {
            if (effectiveRealmObjectValue != null) {
                val managedRealmObject = RealmObjectUtils.getManagedObject(effectiveRealmObjectValue)
                if (managedRealmObject == null) {
                    // ObjectCopier.copy receives classInfo.owner(), updatePolicy and the shared
                    // cache, and its result replaces the value that is written below.
                    effectiveRealmObjectValue = ObjectCopier.copy(mediator, classInfo.owner(), effectiveRealmObjectValue, updatePolicy, cache)
                } else if (managedRealmObject.r() != classInfo) {
                    throw IllegalArgumentException(
                        """
                Cannot import an outdated object. Use findLatest(object) to find an
                up-to-date version of the object in the given context before importing
                it.""".trimIndent()
                    )
                }
            }
        }
        // The value is read again after the branch, so a copied object is written instead of the
        // caller's unmanaged one. A null value skips both checks and stays null.
        val managedObject = if (effectiveRealmObjectValue == null) null else RealmObjectUtils.getManagedObject(effectiveRealmObjectValue!!)

        val importContext = ImportScope()
        try {
            t.a_4.H(obj, key, importContext.toRealmValue(managedObject))
        } finally {
            importContext.free()
        }
    }
}
