/*
 * Turns a RealmAny into an object reference and writes it into the property at key of obj. The
 * object that realmValue.e returns for RealmObjectValue::class is kept when its reference has the
 * same r() as obj, copied into the realm when it has no reference, and rejected otherwise; a null
 * result skips both steps.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

// Stores the realm object held by the value; objects without a reference are copied into the realm first.
class CampaignSpecialInlinedSetValue38(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, NativePointer<Any>>,
) : Function1<RealmAny, Unit> {
  override operator fun invoke(realmValue: RealmAny) {
    val realmObject = realmValue.e(RealmObjectValue::class)
    obj.e()
    val mediator = obj.l()
    val owner = obj.r()
    val managedObject =
        realmObject?.let { what ->
          val reference = RealmObjectUtils.getObjectReference(what)
          if (reference != null) {
            // A mismatched owner throws before the final write is reached.
            if (reference.r() != owner) {
              throw IllegalArgumentException(
                  "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
            }
            what
          } else {
            ObjectCopier.copyToRealm(mediator, owner.asLiveReference(), what, updatePolicy, cache)
          }
        }
    val importScope = ImportScope()
    try {
      t.a.H(
          obj,
          key,
          importScope.toRealmValue(managedObject?.let { RealmObjectUtils.getObjectReference(it) }),
      )
    } finally {
      // Runs even when the call above throws, so the import scope is freed on every path.
      importScope.free()
    }
  }
}
