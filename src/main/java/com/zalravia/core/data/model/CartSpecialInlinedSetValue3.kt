/*
 * Invoking this function inserts the `$value` given at construction into a list accessor built
 * from `$obj` and `$key`; the realmValue argument is never read.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

class CartSpecialInlinedSetValue3(
    val `$obj`: u<*>,
    val `$key`: Long,
    val `$value`: Any,
    val `$updatePolicy`: UpdatePolicy,
    val `$cache`: MutableMap<Any?, Any?>
) : (RealmAny) -> Any? {
  override fun invoke(realmValue: RealmAny): Any? {
    val nativePointer = RealmInterop.r1(`$obj`.a(), `$key`)
    RealmInterop.n0(nativePointer)
    val list = ListAccessor.create(`$obj`.l(), `$obj`.r(), nativePointer, false,
        false)
    // Index 0 puts the value first, and a `$value` that is not a RealmAny throws
    // ClassCastException.
    return list.insert(0, (`$value` as RealmAny).h(), `$updatePolicy`, `$cache`)
  }
}
