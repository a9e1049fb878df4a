/*
 * Sets the value at key on obj from a RealmAny that holds an object, importing that object first
 * when needed. invoke takes a RealmObjectValue from the argument. It throws
 * IllegalArgumentException for a managed object whose r() differs from obj.r(), and copies an
 * unmanaged one through ObjectCopier with updatePolicy and cache. The result then goes through an
 * ImportScope to t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ImportScope
import unnamed.KotlinReflection
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class RecipeSpecialInlinedSetValue106(
    val obj: u<*>,
    val key: Long,
    val updatePolicy: UpdatePolicy,
    val cache: MutableMap<Any?, Any?>
) : (RealmAny) -> Unit {

    override fun invoke(realmValue: RealmAny) {
        val helper = t.a_4
        var value: RealmObjectValue? = realmValue.e(KotlinReflection.getOrCreateKotlinClass(RealmObjectValue::class.java))
        obj.e()
        val reference = obj.l()
        val owner = obj.r()
        if (value != null) {
            val internal = RealmObjectUtils.asInternal(value)
            if (internal != null) {
                if (internal.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied into the realm first
                value = ObjectCopier.copy(reference, owner.tableKey(), value, updatePolicy, cache)
            }
        }
        // Recomputed after the copy so H receives the copied object rather than the unmanaged
        // input; a null value stays null.
        val managed = if (value != null) RealmObjectUtils.asInternal(value) else null
        val scope = ImportScope()
        try {
            helper.H(obj, key, scope.importObject(managed))
        } finally {
            // Runs in finally, so the scope closes even when H throws.
            scope.close()
        }
    }
}
