/*
 * Turns the object in the RealmAny argument into a managed reference and passes it, through an
 * ImportScope, to t.H with obj and key. An unmanaged object is first copied in with ObjectCopier.
 * A managed one is accepted only if its r() equals obj's r(), and otherwise an
 * IllegalArgumentException is thrown. A null object reaches importObject as null.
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

@Suppress("INVISIBLE_MEMBER", "UNCHECKED_CAST", "FunctionName", "RedundantVisibilityModifier")
public class RealmObjectSetter30(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>,
) : (RealmAny) -> kotlin.Unit {
    public override fun invoke(realmValue: RealmAny): Unit {
        // This is a var because the unmanaged branch replaces it with the copy that ObjectCopier
        // returns.
        var realmObject: RealmObjectValue? = realmValue.asRealmObject(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (realmObject != null) {
            val reference = RealmObjectUtils.unwrapManaged(realmObject)
            if (reference != null) {
                // A managed object can only be referenced from the same version it belongs to
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // The caller's update policy and cache are passed on unchanged, and the returned
                // copy replaces realmObject for the write below.
                realmObject = ObjectCopier.copyToRealm(
                    mediator,
                    owner.getKey(),
                    realmObject,
                    updatePolicy,
                    cache
                )
            }
        }
        val importScope = ImportScope()
        try {
            t.H(obj, key, importScope.importObject(realmObject?.let { RealmObjectUtils.unwrapManaged(it) }))
        } finally {
            // This runs in finally, so the scope is freed even when importObject or t.H throws.
            importScope.free()
        }
    }
}
