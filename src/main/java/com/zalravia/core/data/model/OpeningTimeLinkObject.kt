/*
 * Links the object carried in a RealmAny into obj at key. A managed object must have the same r()
 * as obj, an unmanaged one is copied first, and a null value passes through unchanged.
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

class OpeningTimeLinkObject(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<RealmObjectValue, RealmObjectValue>
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator: RealmMediator = obj.l()
        val clazz: ClassInfo = obj.r()
        if (value != null) {
            val realmObjectValue: u? = RealmObjectUtils.d(value)
            if (realmObjectValue != null) {
                // A managed object with a different r() is refused instead of linked; the message
                // directs callers to findLatest.
                if (realmObjectValue.r() != clazz) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm before being linked
                value = ObjectCopier.a(mediator, clazz.G(), value, updatePolicy, cache)
            }
        }
        // d() is asked again so that the copy made above, not the original unmanaged object, is
        // what gets linked; a null value stays null.
        val newRealmValue: u? = if (value != null) RealmObjectUtils.d(value) else null
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.e(newRealmValue))
        } finally {
            // Running c() in finally releases the scope even when t.H throws.
            scope.c()
        }
    }
}
