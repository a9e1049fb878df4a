/*
 * Acts as a Function1 callback that stores a RealmAny in the field of obj addressed by key. A
 * contained RealmObjectValue is unwrapped: a non-null result must carry obj's ClassInfo, while a
 * null result sends the object through ObjectCopier.copyToRealm with updatePolicy and cache. The
 * chosen object is unwrapped again, converted in an ImportScope and handed with obj and key to
 * t.a_4.H.
 */
package com.zalravia.core.data.model

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny
import unnamed.ClassInfo
import unnamed.ImportScope
import unnamed.ObjectCopier
import unnamed.RealmObjectUtils
import unnamed.RealmObjectValue

class RecipeSetValue70(
    private val obj: u,
    private val key: Long,
    private val updatePolicy: UpdatePolicy,
    private val cache: Map<Any?, Any?>,
) : Function1<RealmAny, Unit> {
    override fun invoke(realmValue: RealmAny) {
        val interop = t.a_4
        val managedOriginalValue: RealmObjectValue<*>? = realmValue.e(RealmObjectValue::class)
        obj.e()
        val mediator = obj.l()
        val targetInfo: ClassInfo = obj.r()
        // When realmValue yields no RealmObjectValue this chain is null, so toRealmValue below
        // receives null and H is still called.
        val processedManagedValue = managedOriginalValue?.let { realmObject ->
            val objectValue = RealmObjectUtils.unwrap(realmObject)
            objectValue?.let {
                // A ClassInfo mismatch makes require throw IllegalArgumentException with the
                // findLatest message, so H is never reached.
                require(objectValue.r() == targetInfo) {
                    """
                    |Cannot import an outdated object. Use findLatest(object) to find an
                    |up-to-date version of the object in the given context before importing
                    |it.
                    """.trimMargin()
                }
                realmObject
            } ?: run {
                // Unmanaged objects are copied into the realm before being referenced
                ObjectCopier.copyToRealm(
                    mediator,
                    targetInfo.G(),
                    realmObject,
                    updatePolicy,
                    cache
                )
            }
        }
        val transformedRealmValue =
            processedManagedValue?.let { RealmObjectUtils.unwrap(processedManagedValue) }
        val importScope = ImportScope()
        // The finally block closes importScope whether the conversion or H succeeds or throws.
        try {
            val interopApiRealmValue = importScope.toRealmValue(transformedRealmValue)
            interop.H(
                obj,
                key,
                interopApiRealmValue
            )
        } finally {
            importScope.close()
        }
    }
}
