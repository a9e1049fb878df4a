/*
 * Invoking this builds a managed accessor for `$key` on `$obj` and sets it from `$value`'s c()
 * result; the realmValue argument plays no part.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

class CartSpecialInlinedSetValue36(
    val `$obj`: u<*>,
    val `$key`: Long,
    val `$value`: Any,
    val `$updatePolicy`: UpdatePolicy,
    val `$cache`: MutableMap<Any?, Any?>
) : (RealmAny) -> Unit {
  override fun invoke(realmValue: RealmAny) {
    val list = RealmInterop.k1(`$obj`.a(), `$key`)
    RealmInterop.C(list)
    val realmSet = createManagedStringList(`$obj`.l(), `$obj`.r(), list, false, false)
    // A `$value` that is not a RealmAny fails the cast with ClassCastException before set is
    // reached.
    realmSet.set((`$value` as RealmAny).c(), `$updatePolicy`, `$cache`)
  }
}
