/*
 * Each call rebuilds the pointer and accessor from obj and key, so nothing carries over between
 * calls; the accessor's result is handed back unchanged.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.n08

// Writes the given RealmAny value through the accessor of the field with the given key.
@Suppress(names = "FunctionName")
public class RetailerSetListValue11(
  private val obj: u<Retailer>,
  private val `key`: Long,
  private val value: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : Function1<RealmAny, Any?> {
    public override fun invoke(realmValue: RealmAny): Any? {
        val pointer = RealmInterop.a.r1(obj.a(), `key`)
        RealmInterop.a.n0(pointer)
        val accessor = n08.e(obj.l(), obj.r(),
                pointer, false, false)
        // The value captured at construction must be a RealmAny, because a null or other type
        // makes the cast throw before accessor.n runs.
        return accessor.n(0, (value as RealmAny).h(), updatePolicy, cache)
    }
}
