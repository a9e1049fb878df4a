/*
 * Has the same body as StoreRealmObjectSetter: pulls a RealmObjectValue out of the RealmAny,
 * rejects a managed one whose owner differs from obj's with an IllegalArgumentException, and
 * copies an unmanaged one in with updatePolicy and cache. A null value skips both branches, so
 * toRealmValue receives null.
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

public class StoreRealmObjectSetterCopy(
  private val obj: u<Store>,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>
) : (RealmAny) -> Unit {
  public override fun invoke(realmValue: RealmAny) {
    var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
    obj.e()
    val mediator = obj.l()
    val owner = obj.r()
    if (value != null) {
      val reference = RealmObjectUtils.realmObjectReference(value)
      if (reference != null) {
        // Managed objects must belong to the same realm version as the target object
        if (reference.r() != owner) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
        }
      } else {
        // Unmanaged objects are copied into the realm first
        value = ObjectCopier.copyToRealm(mediator, owner.liveReference(), value, updatePolicy, cache)
      }
    }
    // Read again after copying, since an unmanaged object returned no reference in the check
    // above.
    val target = if (value != null) RealmObjectUtils.realmObjectReference(value) else null
    val scope = ImportScope()
    try {
      t.a_4.H(obj, key, scope.toRealmValue(target))
    } finally {
      // Frees the scope even when the call above throws.
      scope.free()
    }
  }
}
