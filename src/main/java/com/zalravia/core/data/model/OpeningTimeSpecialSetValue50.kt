/*
 * Accepts a RealmAny, extracts a RealmObjectValue, and gives it to t.H through an ImportScope
 * together with the held obj and key. A value resolved by RealmObjectUtils.d must have obj's
 * classInfo. Other values are copied first using the stored updatePolicy and cache.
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

public class OpeningTimeSpecialSetValue50 public constructor(
  private val obj: u,
  private val key: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Unit {
  public override fun invoke(realmValue: RealmAny) {
    val value = realmValue.e(RealmObjectValue::class)
    obj.e()
    val mediator = obj.l()
    val classInfo = obj.r()
    // If value is null, neither branch runs, innerObj is null, and scope.e is called with null.
    val insertedValue = value?.let {
      val it1 =     RealmObjectUtils.d(it)
      if (it1 != null) {
        // require raises IllegalArgumentException if the resolved object's r() does not equal
        // classInfo.
        require(it1.r() == classInfo) { "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit." }
        it
      } else {
        // Unmanaged objects are copied into the realm before they are referenced
        ObjectCopier.a(mediator, classInfo.G(), it, updatePolicy,
            cache)
      }
    }
    val innerObj = insertedValue?.let {
      RealmObjectUtils.d(it)
    }
    // The finally block guarantees scope.c() is called even when scope.e or t.H throws.
    val scope =     ImportScope()
    try {
      t.H(obj, key, scope.e(innerObj))
      val unit =     Unit
      return unit
    } finally {
      scope.c()
    }
  }
}
