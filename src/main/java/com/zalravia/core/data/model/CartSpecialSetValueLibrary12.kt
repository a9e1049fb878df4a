/*
 * Function object that, for the captured obj and key, calls RealmInterop.k1 and C on one interop
 * handle, then passes the captured value's c(), updatePolicy and cache to j on the
 * ManagedCollectionsKt.b result.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

public class CartSpecialSetValueLibrary12(
  private val obj: u<*>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>) :
    Function1<RealmAny, Unit> {
  public override fun invoke(realmValue: RealmAny): Unit {
    val interop = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(interop)
    // The cast to RealmAny happens only after k1 and C have run, so a non-RealmAny value throws at
    // that point.
    ManagedCollectionsKt.b(obj.l(),
        obj.r(), interop, false, false)
        .j((value as RealmAny).c(),
        updatePolicy, cache)
    }
}
