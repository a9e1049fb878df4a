/*
 * Acts as a callback that writes an object-typed RealmAny into one property, selected by key, of
 * the object it was built with. The wrapped RealmObjectValue is resolved to a reference. A
 * reference whose owner differs from the target's is rejected, an unreferenced value is copied in
 * through ObjectCopier with the given update policy and cache, and a missing value passes null.
 * The resulting pointer is handed to the setter inside an ImportScope.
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

class RecipeNutritionSetValue98(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any?, Any?>,
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {
        val objectHelper = t.a_4
        val obj = this.obj
        val propertyKey = this.key
        val value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        val updatePolicy = this.updatePolicy
        val cache = this.cache
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        val result =
            if (value != null) {
                val reference = RealmObjectUtils.d(value)
                if (reference != null) {
                    // Comparing owners stops a reference taken from a different context from being
                    // stored, and the message tells the caller to fetch the latest version before
                    // importing.
                    if (reference.r() != owner) {
                        throw IllegalArgumentException(
                            "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.",
                        )
                    }
                    value
                } else {
                    // Unmanaged objects are copied into the realm first
                    ObjectCopier.a(mediator, owner.G(), value, updatePolicy, cache)
                }
            } else {
                null
            }
        val nativePointer: u? =
            if (result != null) {
                RealmObjectUtils.d(result)
            } else {
                null
            }
        val scope = ImportScope()
        // The finally block closes the scope even when the setter throws, so its lifetime never
        // outlasts this call.
        try {
            objectHelper.H(obj, propertyKey, scope.e(nativePointer))
        } finally {
            scope.c()
        }
    }
}
