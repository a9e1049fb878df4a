/*
 * Sets an object-reference field from a RealmAny. The wrapped object is extracted, then checked if
 * managed or copied in if unmanaged, and its reference is written under the field key. A managed
 * object whose r() differs from the target's class info is rejected with IllegalArgumentException.
 * An unmanaged one goes through copyOrUpdate with the target's primary key, the update policy and
 * the cache. When extraction yields null, the check and copy are skipped and a null reference is
 * written.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.ImportScope
import unnamed.ClassInfo
import unnamed.ObjectCopier
import unnamed.RealmMediator
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

public class SurveySetValueInlined10(
    private val obj: u<*>,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<*, *>,
) : (RealmAny) -> Unit {
    public override fun invoke(realmValue: RealmAny) {
        var newObject: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator: RealmMediator = obj.l()
        val classInfo: ClassInfo = obj.r()
        if (newObject != null) {
            val existingObjectReference: u<*>? = RealmObjectUtils.reference(newObject)
            if (existingObjectReference != null) {
                // Mismatched class info throws IllegalArgumentException carrying the
                // outdated-object message.
                require(existingObjectReference.r() == classInfo) { """
                |Cannot import an outdated object. Use findLatest(object) to find an
                |up-to-date version of the object in the given context before importing
                |it.
            """.trimMargin() }
            } else {
                // Unmanaged objects are copied into the realm before being referenced.
                newObject = ObjectCopier.copyOrUpdate(mediator, classInfo.primaryKey,
                    newObject, updatePolicy, cache)
            }
        }

        // newObject may now be the copy returned by copyOrUpdate, so its reference is read again
        // here.
        val realmReference: u<*>? = if (newObject != null) RealmObjectUtils.reference(newObject) else null
        val scope: ImportScope = ImportScope()
        // close runs in finally, so the scope is closed whether or not the write throws.
        try {
            t.a.H(obj, key, scope.track(realmReference))
        } finally {
            scope.close()
        }
    }
}
