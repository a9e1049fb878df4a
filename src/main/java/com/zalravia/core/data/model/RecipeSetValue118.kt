/*
 * Writes the object held in the received RealmAny to the field of obj chosen by key. A managed
 * object is used as is only when its reference's r() equals obj's, and an unmanaged one is first
 * copied in with updatePolicy and cache. The resulting reference, or null, reaches t.H through a
 * temporary ImportScope.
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

internal class RecipeSetValue118(
  
  private val `obj`: u,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny): Unit {
    var `value`: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
    `obj`.e()
    val mediator = `obj`.l()
    val realm = `obj`.r()
    // Managed objects must belong to this realm version; unmanaged ones are copied in first
    `value` = `value`?.let {
      val reference = RealmObjectUtils.getObjectReference(it)
      if (reference != null) {
        if (reference.r() != realm) {
          throw IllegalArgumentException(
            """
            Cannot import an outdated object. Use findLatest(object) to find an
            up-to-date version of the object in the given context before importing
            it.
            """.trimIndent()
          )
        }
        it
      } else {
        ObjectCopier.copyToRealm(
          mediator,
          realm.owner(),
          it,
          updatePolicy,
          cache
        )
      }
    }
    // When the RealmAny holds no object, managedValue stays null, and that null still goes through
    // toTransport and t.H.
    val managedValue = `value`?.let { RealmObjectUtils.getObjectReference(it) }
    val scope = ImportScope()
    try {
      t.H(`obj`, key, scope.toTransport(managedValue))
    } finally {
      scope.free()
    }
  }
}
