/*
 * Function object that, for the captured obj and key, calls RealmInterop.r1 and n0 on one interop
 * handle, then builds a ListAccessor from it. It returns the result of calling n at index 0 with
 * the captured value's h(), updatePolicy and cache.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

public class CartSpecialSetValueLibrary11(
  private val obj: u<*>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>) :
    Function1<RealmAny, Any?> {
  public override fun invoke(realmValue: RealmAny): Any? {
    val interop = RealmInterop.r1(obj.a(), key)
    RealmInterop.n0(interop)
    // If the captured value is not a RealmAny, the cast throws ClassCastException after r1 and n0
    // have already run.
    return ListAccessor.e(obj.l(),
        obj.r(), interop, false, false)
        .n(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
