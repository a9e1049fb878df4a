/*
 * An x10 taken from the RealmAny is kept when p18.d gives it a reference whose r() matches
 * obj.r(). Without such a reference, q28.a replaces it, using the captured updatePolicy and cache.
 * The final reference is then passed through a short-lived h15 scope and written by t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.h15
import unnamed.p18
import unnamed.q28
import unnamed.x10

// Links the object held by a RealmAny into the field with the given key,
// copying unmanaged objects into the realm first.
@Suppress(names = "FunctionName")
public class RetailerSetObject14(
  private val obj: u<Retailer>,
  private val `key`: Long,
  private val updatePolicy: UpdatePolicy,
  private val cache: MutableMap<Any?, Any?>,
) : Function1<RealmAny, Unit> {
    public override fun invoke(realmValue: RealmAny) {
        var realmObject: x10? = realmValue.e(x10::class)
        obj.e()
        val context = obj.l()
        val owner = obj.r()
        if (realmObject != null) {
            val managedReference = p18.d(realmObject)
            if (managedReference != null) {
                // Managed objects must belong to the same realm version
                if (managedReference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                realmObject = q28.a(context, owner.G(), realmObject, updatePolicy, cache)
            }
        }
        // The reference is read again because realmObject may now be the q28.a result; a RealmAny
        // with no x10 leads to a null reference being written.
        val reference = if (realmObject != null) p18.d(realmObject) else null
        val valueScope = h15()
        try {
            t.a_4.H(obj, `key`, valueScope.e(reference))
        } finally {
            valueScope.c()
        }
    }
}
