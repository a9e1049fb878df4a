/*
 * Stores a HintDataUi object, read from a RealmAny, into the slot of obj named by key. An
 * unmanaged value is first copied in through ObjectCopier with the given update policy and cache.
 * A managed value must have the same owner as the target, or an IllegalArgumentException is
 * thrown. The final reference goes to t.H inside an ImportScope that is freed even if that call
 * throws.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.HintDataUi
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils

class RecipeSpecialSetValue98(
  private val obj: u,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any, Any>,
) : Function1<RealmAny, Unit> {
  override fun invoke(realmValue: RealmAny) {
    // If this is null, both checks are skipped and a null reference is written.
    var value: HintDataUi? = realmValue.asRealmObject(HintDataUi::class)
    obj.e()
    val mediator = obj.l()
    val owner = obj.r()
    if (value != null) {
      val reference = RealmObjectUtils.getObjectReference(value)
      if (reference != null) {
        // Managed objects must belong to the same realm version as the target object
        if (reference.r() != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        value = ObjectCopier.copyToRealm(mediator, owner.asLiveReference(), value, updatePolicy, cache)
      }
    }
    val valueReference = if (value != null) RealmObjectUtils.getObjectReference(value) else null
    val scope = ImportScope()
    try {
      t.H(obj, key, scope.track(valueReference))
    } finally {
      scope.free()
    }
  }
}
