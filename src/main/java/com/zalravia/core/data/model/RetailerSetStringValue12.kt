/*
 * Each call builds a new pointer from obj.a() and key and a new v08 accessor around it, so no
 * state is shared between calls, and nothing is returned.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.v08

// Writes the given RealmAny value through the accessor of the field with the given key.
@Suppress(names = "FunctionName")
public class RetailerSetStringValue12(
  private val obj: u<Retailer>,
  private val `key`: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : Function1<RealmAny, Unit> {
    public override fun invoke(realmValue: RealmAny) {
        val pointer = RealmInterop.a.k1(obj.a(), `key`)
        RealmInterop.a.C(pointer)
        val accessor =
                v08.b(obj.l(), obj.r(), pointer, false, false)
        // The value captured at construction must be a RealmAny, because a null or other type
        // makes the cast throw before accessor.j runs.
        accessor.j((value as RealmAny).c(), updatePolicy, cache)
    }
}
