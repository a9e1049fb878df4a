/*
 * Turns the RealmAny argument into a RealmObjectValue and then checks or copies it. It passes the
 * object's reference, or null, to t.H together with obj and key through an ImportScope, which is
 * freed even if t.H throws.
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

class RecipeNutritionObjectSetter122(private val obj: u, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: MutableMap<Any?, Any?>) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        var realmObject: RealmObjectValue? = realmValue.asRealmObject(RealmObjectValue::class)
        val policy = updatePolicy
        val map = cache
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (realmObject != null) {
            val existingReference = RealmObjectUtils.objectReferenceOf(realmObject)
            if (existingReference != null) {
                // A managed object is accepted only when its r() equals obj.r(). An object from
                // any other owner throws, and nothing reaches t.H.
                if (existingReference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                realmObject = ObjectCopier.copyToRealm(mediator, owner.realmReference(), realmObject, policy, map)
            }
        }
        // After a copy this reads the reference of the copy rather than of the input. When
        // realmValue holds no object it stays null and is passed to objectTransport as null.
        val objectReference = if (realmObject != null) RealmObjectUtils.objectReferenceOf(realmObject) else null
        // The scope must stay open through t.H, so it is freed only after that call completes.
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.objectTransport(objectReference))
        } finally {
            scope.free()
        }
    }
}
