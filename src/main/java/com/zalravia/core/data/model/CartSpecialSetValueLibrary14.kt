/*
 * Function object that turns a RealmAny into the argument of t.H for the captured obj and key. It
 * extracts a RealmObjectValue via e. If d() returns non-null, the value must share obj.r(); if d()
 * returns null, the value is copied with ObjectCopier.a using the captured updatePolicy and cache.
 * The call to t.H runs inside an ImportScope.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

public class CartSpecialSetValueLibrary14(
  private val obj: u<*>,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>) :
    Function1<RealmAny, Unit> {
  public override fun invoke(realmValue: RealmAny): Unit {
    // A null result here skips both the check and the copy, so t.H receives scope.e(null).
    var managedValue: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
    obj.e()
    val mediator = obj.l()
    val realmReference = obj.r()
    if (managedValue != null) {
      val realmObjectCorrespondingToItem = RealmObjectUtils.d(managedValue)
      if (realmObjectCorrespondingToItem != null) {
        // Objects are compared with equals. When they differ, an IllegalArgumentException is
        // thrown before any ImportScope exists, so no scope is left to close.
        if (realmObjectCorrespondingToItem.r() != realmReference) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\n" +
          "up-to-date version of the object in the given context before importing\n" +
          "it.")
        }
      } else {
        // Unmanaged objects are copied into the realm first
        managedValue = ObjectCopier.a(
          mediator,
          realmReference.G(),
          managedValue,
          updatePolicy,
          cache
        )
      }
    }
    // This reads d() again, so a freshly copied value contributes its own d() result rather than
    // the null seen before the copy.
    val managedReference = managedValue?.let { RealmObjectUtils.d(it) }
    // The scope is created only after any copy, and c() is called once t.H returns or throws.
    val scope = ImportScope()
    try {
      t.H(obj, key, scope.e(managedReference))
    } finally {
      scope.c()
    }
  }
}
