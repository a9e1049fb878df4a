/*
 * Sets the field of obj chosen by key to the object inside realmValue, or to null. A managed
 * object has to share objReference, and an unmanaged one is first copied by ObjectCopier using
 * updatePolicy and cache. The final reference is made into a transport value inside an
 * ImportScope, which is freed in finally whether or not t.a.H throws.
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

class OpeningTimeSpecialSetValue26(private val obj: u, private val key: Long, private val updatePolicy: UpdatePolicy, private val cache: Map<*, *>) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny): Unit {
    var realmObject = realmValue.e(RealmObjectValue::class)
    obj.e()
    val objMediator = obj.l()
    val objReference = obj.r()
    if (realmObject != null) {
      val realmObjectReference = RealmObjectUtils.referenceOf(realmObject)
      if (realmObjectReference != null) {
        // Since this compares references for equality, a managed object from any other reference
        // is refused and the field is left as it was.
        if (realmObjectReference.r() != objReference) {
          throw IllegalArgumentException(
            """
            Cannot import an outdated object. Use findLatest(object) to find an
            up-to-date version of the object in the given context before importing
            it.
            """.trimIndent()
          )
        }
      } else {
        // Unmanaged objects are copied into the realm first
        realmObject = ObjectCopier.copy(
          objMediator,
          objReference.asLiveReference(),
          realmObject,
          updatePolicy,
          cache,
        )
      }
    }
    // This is null when realmValue held no object, and toTransport converts that null.
    val importedReference = if (realmObject != null) RealmObjectUtils.referenceOf(realmObject) else null
    // The transport value is only valid until the scope is freed
    val scope = ImportScope()
    try {
      t.a.H(obj, key, scope.toTransport(importedReference))
    } finally {
      scope.free()
    }
  }
}
