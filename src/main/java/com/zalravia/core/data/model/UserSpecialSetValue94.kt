/*
 * Stores a reference to the object carried by a RealmAny under $key of $obj. A managed object is
 * accepted only if its realm equals $obj.r(). An unmanaged one is first copied into the live realm
 * with the stored update policy and cache, and that cache is shared by every call on this
 * instance. When no object is extracted, a null reference is written. The value handed to t.H is
 * built inside an ImportScope that is released in a finally block, even if t.H throws.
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

class UserSpecialSetValue94(
    private val `$obj`: u,
    private val `$key`: Long,
    private val `$updatePolicy`: UpdatePolicy,
    private val `$cache`: MutableMap<Any?, Any?>
) : Function1<RealmAny, Unit?> {
    override fun invoke(it: RealmAny): Unit {
        var value: RealmObjectValue? = it.e(RealmObjectValue::class)
        `$obj`.e()
        val mediator = `$obj`.l()
        val realm = `$obj`.r()
        if (value != null) {
            val reference = RealmObjectUtils.objectReferenceOf(value)
            if (reference != null) {
                // Managed objects must come from the same realm version
                if (reference.r() != realm) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                value = ObjectCopier.copyToRealm(mediator, realm.liveReference(), value, `$updatePolicy`, `$cache`)
            }
        }
        // Recomputed because value may now be the copy, whose reference is non-null, while the
        // unmanaged input had none.
        val reference = if (value != null) RealmObjectUtils.objectReferenceOf(value) else null
        // Freed only after t.H completes, since the value passed to it comes from this scope.
        val scope = ImportScope()
        try {
            t.H(`$obj`, `$key`, scope.toRealmValue(reference))
        } finally {
            scope.free()
        }
    }
}
