/*
 * Gets a handle for key from obj via RealmInterop.k1 and calls RealmInterop.C on it. It then hands
 * the captured value's c(), with updatePolicy and cache, to j on the list that
 * createManagedStringList builds over that handle.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ManagedCollectionsKt

public class OpeningTimeSpecialSetValue44 public constructor(
  private val obj: u,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Unit {
  public override fun invoke(realmValue: RealmAny) {
    val ptr = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(ptr)
    // The cast throws unless the captured value is a RealmAny; the realmValue argument itself is
    // unused.
    ManagedCollectionsKt.createManagedStringList(obj.l(), obj.r(), ptr, false, false).j((value as RealmAny).c(),
        updatePolicy, cache)
  }
}
