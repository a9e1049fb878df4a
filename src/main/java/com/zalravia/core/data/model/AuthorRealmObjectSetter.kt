/*
 * Stores one Realm object, or null, into column key of the managed object obj. A managed object is
 * checked against obj's owner, an unmanaged one is copied in through ObjectCopier with the held
 * policy and cache, and the resulting internal reference is written by t.a.H inside an
 * ImportScope.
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

class AuthorRealmObjectSetter constructor(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
) : kotlin.jvm.functions.Function1<RealmAny, kotlin.Unit> {

    public override operator fun invoke(realmValue: RealmAny): kotlin.Unit {
        var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        val policy: UpdatePolicy = updatePolicy
        val map = cache
        // obj.e() runs before mediator and owner are read, so nothing is copied or written if it
        // throws.
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        // Managed objects must belong to the current version; unmanaged ones are copied in first
        if (value != null) {
            val existing = RealmObjectUtils.internalOf(value)
            if (existing != null) {
                if (existing.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // The copy replaces value, so the reference taken below comes from the copy rather
                // than the original object.
                value = ObjectCopier.copyObject(
                    mediator,
                    owner.getKey(),
                    value,
                    policy,
                    map
                )
            }
        }
        val reference = value?.let { RealmObjectUtils.internalOf(it) }
        val scope: ImportScope = ImportScope()
        try {
            t.a.H(obj, key, scope.importObject(reference))
        } finally {
            scope.close()
        }
    }
}
