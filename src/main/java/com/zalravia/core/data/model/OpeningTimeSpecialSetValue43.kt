/*
 * Gets a handle for key from obj via RealmInterop.r1 and runs RealmInterop.n0 on it. It then
 * passes the captured value's h() to n on the accessor built over that handle, with 0,
 * updatePolicy and cache, and returns the result.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

public class OpeningTimeSpecialSetValue43 public constructor(
  private val obj: u,
  private val key: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Any? {
  public override fun invoke(realmValue: RealmAny): Any? {
    val ptr = RealmInterop.r1(obj.a(), key)
    RealmInterop.n0(ptr)
    // The cast throws unless the captured value is a RealmAny; the realmValue argument is not
    // read.
    return ListAccessor.e(obj.l(), obj.r(), ptr, false, false).n(0, (value as RealmAny).h(), updatePolicy,
        cache)
  }
}
