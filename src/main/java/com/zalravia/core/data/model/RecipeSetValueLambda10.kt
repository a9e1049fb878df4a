package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

import unnamed.h15
import unnamed.p18
import unnamed.q28
import unnamed.x10

/**
 * Stores the object held by a [RealmAny] in the property identified by `$key` of `$obj`,
 * copying it into the realm first if it is unmanaged.
 */
class RecipeSetValueLambda10(
  private val `$obj`: u,
  private val `$key`: Long,
  private val `$updatePolicy`: UpdatePolicy,
  private val `$cache`: MutableMap<Any?, Any?>
) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    invoke((p1 as RealmAny))
  }

  fun invoke(realmValue: RealmAny) {
    val owner: u = `$obj`
    val index: Long = `$key`
    var value: x10? = realmValue.e(x10::class)
    val updatePolicy: UpdatePolicy = `$updatePolicy`
    val cache: MutableMap<Any?, Any?> = `$cache`
    owner.e()
    val mediator = owner.l()
    val targetInfo = owner.r()
    // When value is null, the realm check and the copy are both skipped, and the property is
    // written from null.
    if (value != null) {
      val valueObj = p18.d(value)
      if (valueObj != null) {
        // If an object is managed it has to be managed by this Realm. Otherwise we would
        // either have to copy it to this Realm (if unmanaged) or fetch the correct
        // version from this Realm if it is managed by a different Realm.
        if (valueObj.r() != targetInfo) {
          throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\n" +
                  "up-to-date version of the object in the given context before importing\n" +
                  "it.")
        }
        // Already managed
      } else {
        // Unmanaged -> copy it
        value = q28.a(mediator, targetInfo.G(), value, updatePolicy, cache)
      }
    }

    // This is derived after the possible copy, so the write uses the copied object rather than the
    // caller's unmanaged one.
    val newObj: u? = if (value != null) p18.d(value) else null
    val importScope = h15()
    try {
      t.a_4.H(owner, index, importScope.e(newObj))
    } finally {
      // This runs whether the write returns normally or throws.
      importScope.c()
    }
  }
}
