/*
 * Resolves the object held in a RealmAny and passes its reference to t.a.H with obj and key,
 * through an ImportScope's objectTransport. A value whose reference's r() differs from obj.r() is
 * rejected, and a value without a reference is copied in first. A null value yields a null
 * reference. The scope is released in a finally block even if the call throws.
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

public class RecipeNutritionSpecialObjectSetter94(
    public val obj: u,
    public val key: Long,
    public val updatePolicy: UpdatePolicy,
    public val cache: MutableMap<u, kotlin.String>
) : Function1<RealmAny, Unit> {
    public override fun invoke(realmValue: RealmAny) {
        var value: RealmObjectValue? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val owner = obj.r()
        if (value != null) {
            val reference = RealmObjectUtils.objectReference(value)
            if (reference != null) {
                if (reference.r() != owner) {
                    throw IllegalArgumentException("Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit.")
                }
            } else {
                // Unmanaged objects are copied in before their reference is stored
                value = ObjectCopier.copy(mediator, owner.realmReference(), value, updatePolicy, cache)
            }
        }
        // This is read after the copy step because the earlier reference is null for a copied
        // value, so reusing it would drop the copy.
        val valueReference = value?.let { RealmObjectUtils.objectReference(it) }
        val scope = ImportScope()
        try {
            t.a.H(obj, key, scope.objectTransport(valueReference))
        } finally {
            scope.release()
        }
    }
}
