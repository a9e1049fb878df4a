/*
 * Function object that adds the elements of the RealmAny stored in $value to a managed collection
 * of $obj at $key, created by createManagedStringList. The invoke argument is unused.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class UserSpecialSetValue96(
    private val `$obj`: u,
    private val `$key`: Long,
    private val `$value`: Any,
    private val `$updatePolicy`: UpdatePolicy,
    private val `$cache`: MutableMap<Any?, Any?>
) : Function1<RealmAny, Unit?> {
    override fun invoke(it: RealmAny): Unit {
        val collectionPointer = RealmInterop.k1(`$obj`.a(), `$key`)
        RealmInterop.C(collectionPointer)
        // Throws ClassCastException if $value is not a RealmAny. The stored update policy and
        // cache go straight to addAll.
        createManagedStringList(`$obj`.l(), `$obj`.r(), collectionPointer, false, false).addAll(
                (`$value` as RealmAny).c(), `$updatePolicy`, `$cache`)
    }
}
