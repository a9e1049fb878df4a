/*
 * Writes the RealmAny held at construction into a managed string list built over the pointer
 * RealmInterop.k1 returns for obj and key; invoke ignores its own argument.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.createManagedStringList

public class StoreRealmAnyStringListSetter(
  private val obj: u<Store>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>
) : (RealmAny) -> Unit {
  public override fun invoke(realmValue: RealmAny) {
    val listPtr = RealmInterop.k1(obj.a(), key)
    RealmInterop.C(listPtr)
    // The cast fails unless the stored value is a non-null RealmAny.
    createManagedStringList(obj.l(), obj.r(), listPtr, false, false).setAll((value as
        RealmAny).c(), updatePolicy, cache)
  }
}
