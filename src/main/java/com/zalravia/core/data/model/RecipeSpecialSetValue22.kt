/*
 * Writes a RealmObjectValue taken from a RealmAny into the field that key names on obj. If the
 * value already has a reference, that reference's r() must equal obj.r(), or the call fails with
 * IllegalArgumentException. If it has no reference, it is first copied through ObjectCopier with
 * the given update policy and shared cache. The write goes through t.H inside an ImportScope,
 * which is released even if the write throws.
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

class RecipeSpecialSetValue22(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: MutableMap<Any, Any>
) : Function1<RealmAny, Unit> {

    override fun invoke(value: RealmAny) {
        var objectValue: RealmObjectValue? = value.e(RealmObjectValue::class)
        obj.e()
        val copyContext = obj.l()
        val owner = obj.r()

        // When e() yields null, both the check and the copy are skipped, so reference stays null
        // and t.H receives the scope's conversion of null.
        if (objectValue != null) {
            val existing = RealmObjectUtils.getReference(objectValue)
            if (existing != null) {
                if (existing.r() != owner) {
                    throw IllegalArgumentException(
                        """Cannot import an outdated object. Use findLatest(object) to find an
up-to-date version of the object in the given context before importing
it.""".trimMargin()
                    )
                }
            } else {
                // Objects without a reference are copied in before being stored
                objectValue = ObjectCopier.copy(
                    copyContext,
                    owner.getClassKey(),
                    objectValue,
                    updatePolicy,
                    cache)
            }
        }
        val reference = objectValue?.let { RealmObjectUtils.getReference(it) }
        val scope = ImportScope()
        try {
            t.H(obj, key, scope.toRealmValue(reference))
        } finally {
            scope.release()
        }
    }
}
