/*
 * Resolves the RealmObject in the given RealmAny and passes its reference, or null, to t.H along
 * with `$obj` and `$key`. An object already managed must come from `$obj`'s realm reference. An
 * unmanaged object is copied in first using `$updatePolicy` and `$cache`.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.BaseRealmImpl
import unnamed.ImportScope
import unnamed.Mediator
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class CartSpecialInlinedSetValue34(
    val `$obj`: u<*>,
    val `$key`: Long,
    val `$updatePolicy`: UpdatePolicy,
    val `$cache`: MutableMap<Any?, Any?>
) : (RealmAny) -> Unit {
  override fun invoke(realmValue: RealmAny) {
    // When this is null, the else branch sets value to null, and null is imported.
    var importedValue = realmValue.e(RealmObjectValue::class)
    val updatePolicy = `$updatePolicy`
    val cache = `$cache`
    `$obj`.e()
    val mediator: Mediator = `$obj`.l()
    val realmReference: BaseRealmImpl = `$obj`.r()
    val value: u<*>?
    if (importedValue != null) {
      val existingReference = RealmObjectUtils.getRealmReference(importedValue)
      if (existingReference != null) {
        // An object tied to another realm reference is rejected with IllegalArgumentException, so
        // nothing is written.
        require(existingReference.r() == realmReference) {
            "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit." }
      } else {
        // Unmanaged objects are copied into the realm first
        importedValue = ObjectCopier.copy(mediator, realmReference.targetRealm(),
            importedValue, updatePolicy, cache)
      }
      // Reading the reference after copying gives the managed reference of the new copy.
      value = RealmObjectUtils.getRealmReference(importedValue)
    } else {
      value = null
    }
    val scope = ImportScope()
    // The scope is closed in finally whether or not t.H succeeds.
    try {
      t.H(`$obj`, `$key`, scope.importObject(value))
    } finally {
      scope.close()
    }
  }
}
