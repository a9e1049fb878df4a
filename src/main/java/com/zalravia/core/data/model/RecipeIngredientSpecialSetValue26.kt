/*
 * Converts an object carried in a RealmAny into a reference and gives it, with obj and key, to
 * t.H. A null unpack result becomes a null reference. A managed object passes only when its r()
 * equals obj.r(), while an unmanaged one is copied in through ObjectCopier with the stored update
 * policy and cache. The conversion happens in an ImportScope, which is freed even if t.H throws.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.KClassFactory
import unnamed.RealmObjectUtils
import unnamed.ObjectCopier
import unnamed.RealmObjectValue

class RecipeIngredientSpecialSetValue26(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>
) : (RealmAny) -> Unit{
       override fun invoke(realmValue: RealmAny) {
        obj.e()
        val mediator = obj.l()
        val classInfo = obj.r()
        val unwrappedValue = realmValue.e(
            KClassFactory.create(RealmObjectValue::class.java)
        ).let { unpacked ->
            unpacked?.let {
                // Managed objects must belong to the same owner; unmanaged ones are copied in first
                val existingRealmObject = RealmObjectUtils.objectReferenceOf(unpacked)
                when {
                    existingRealmObject != null -> {
                        // Equality of r() is the only check on a managed object, and an object
                        // that matches is used as it is, without a copy.
                        if (existingRealmObject.r() != classInfo)
                            throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                        unpacked
                    }
                    else -> ObjectCopier.copyToRealm(
                        mediator,
                        classInfo.realm(),
                        unpacked,
                        updatePolicy,
                        cache
                    )
                }
            }
        }

        // The reference is taken again after either branch, so both paths feed the same conversion
        // below; a null unpack result keeps value null.
        val value = unwrappedValue?.let { it1 -> RealmObjectUtils.objectReferenceOf(it1) }
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.toRealmValue(value))
        } finally {
            scope.free()
        }
    }
}
