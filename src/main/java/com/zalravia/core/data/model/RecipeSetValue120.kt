/*
 * Replaces the collection field of obj chosen by key with the elements held in the constructor's
 * value, appending them to a managed list built over the native pointer.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.RealmInterop
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.StringListAccessor

internal class RecipeSetValue120(
  
  private val `obj`: u,
  private val key: Long,
  private val `value`: Any?,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny): Unit {
    // Clear the stored collection, then add all new elements
    val ptr = RealmInterop.k1(
      `obj`.a(),
      key
    )
    RealmInterop.C(ptr)
    // The cast of value to RealmAny runs only after the call on ptr, so a value of another type
    // throws after that call has been made.
    StringListAccessor.createManagedStringList(
        `obj`.l(),
        `obj`.r(),
      ptr,
      false,
      false,
    ).addAll((`value` as RealmAny).c(), updatePolicy, cache)
  }
}
