/*
 * Replaces the collection field of obj chosen by key with the elements held in the constructor's
 * value, and returns whatever insertAll returns; updatePolicy and cache are passed to that insert
 * as given.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ListAccessor

internal class RecipeSetValue119(
  
  private val `obj`: u,
  private val key: Long,
  private val `value`: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : Function1<RealmAny, Any?> {
  override fun invoke(realmValue: RealmAny): Any? {
    // Clear the stored collection, then insert the new elements from the start
    val ptr = RealmInterop.r1(
      `obj`.a(),
      key
    )
    RealmInterop.n0(ptr)
    // The cast of value to RealmAny runs only after the call on ptr, so a value of another type
    // throws after that call has been made; index 0 puts the new elements first, in their given
    // order.
    return ListAccessor.createListOperator<RealmAny>(
        `obj`.l(),
        `obj`.r(),
      ptr,
      false,
      false
    ).insertAll((0), (`value` as RealmAny).h(), updatePolicy, cache)
  }
}
