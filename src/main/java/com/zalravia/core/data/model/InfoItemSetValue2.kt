/*
 * Callable that pulls an x10 out of the given RealmAny and passes that object's reference, or
 * null, to t.a_4.H under obj and key. An x10 with no reference goes through q28.a first.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.h15
import unnamed.j46
import unnamed.jc8
import unnamed.p18
import unnamed.q28
import unnamed.x10
import unnamed.y18

class InfoItemSetValue2(
    private val obj: u<*>,
    private val key: Long,
    private val policy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) : Unit {
        var realmObject: x10? = realmValue.e(jc8.b(x10::class.java))
        obj.e()
        val mediator: j46 = obj.l()
        val owner: y18 = obj.r()
        if (realmObject != null) {
            val existingReference = p18.d(realmObject)
            if (existingReference != null) {
                // A reference whose r() differs from obj.r() is rejected with an exception instead
                // of being written.
                if (existingReference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // The q28.a result replaces realmObject, and its p18.d reference is the one passed
                // on.
                realmObject = q28.a(mediator, owner.G(), realmObject, policy, cache)
            }
        }
        val reference = if (realmObject != null) p18.d(realmObject) else null
        val allocator = h15()
        try {
            t.a_4.H(obj, key, allocator.e(reference))
        } finally {
            allocator.c()
        }
    }
}
