package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

public class StoreRealmAnyListSetterCopy(
  private val obj: u<Store>,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>
) : (RealmAny) -> Any? {
  public override fun invoke(realmValue: RealmAny): Any? {
    val listPtr = RealmInterop.r1(obj.a(), key)
    RealmInterop.n0(listPtr)
    // Inserts the held value's elements from index 0, not the invoke argument's. value must be
    // a non-null RealmAny, or the cast fails.
    return ListAccessor.create(obj.l(), obj.r(), listPtr, false, false).insertAll(0,
        (value as RealmAny).h(), updatePolicy, cache)
  }
}
