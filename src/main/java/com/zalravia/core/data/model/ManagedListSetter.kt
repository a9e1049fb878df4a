/*
 * When called with a RealmAny, adds the elements of the stored value to the managed string list
 * under key in obj, using updatePolicy and the shared cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.createManagedStringList

class ManagedListSetter(
    private val obj: u,
    private val key: Long,
    private val value: Any?,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any, Any>,
) : Function1<RealmAny, Unit> {

    override operator fun invoke(realmValue: RealmAny) {
        val managedTarget = RealmInterop.k1(obj.a(), key)
        RealmInterop.C(managedTarget)
        // value must be a RealmAny. Its c() elements are added through createManagedStringList
        // after RealmInterop.C has run on the target.
        createManagedStringList(obj.l(), obj.r(), managedTarget, false, false).addAll((value as RealmAny).c(), updatePolicy, cache)
    }
}
