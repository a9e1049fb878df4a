/*
 * Imports one object held in a RealmAny for the source. If the object already has a reference, it
 * must share the parent's owner reference, or require throws IllegalArgumentException with the
 * findLatest hint. An object without a reference is first copied in with the given update policy
 * and cache. The result's reference, which is null when there is no object value, goes with source
 * and classKey to a call through a temporary ImportScope. That scope is freed only after the call
 * returns.
 */
package unnamed

import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.internal.t
import io.realm.kotlin.internal.u
import io.realm.kotlin.types.RealmAny

class RealmValueImporter(
    val source: u<out RealmObjectValue>,
    val classKey: Long,
    val updatePolicy: UpdatePolicy,
    val cache: Map<RealmObjectValue, RealmObjectValue>
) : (RealmAny) -> Unit {
    override fun invoke(realmValue: RealmAny) {

        val parent = this.source
        val adapterPolicy = this.updatePolicy
        val adapterCache = this.cache

        val value = realmValue.e(RealmObjectValue::class)
        parent.e()
        val mediator: ObjectMediator = parent.l()
        val parentInfo: OwnerReference = parent.r()
        val clone = value?.let { securedValue ->
            val converted = RealmObjectUtils.getObjectReference(securedValue)
            if (converted != null) {
                require(
                    (
                            converted
                                .r() == parentInfo
                            )
                ) { "Cannot import an outdated object. Use findLatest(object) to find an\nup-to-date version of the object in the given context before importing\nit." }
                securedValue
            } else {
                ObjectCopier.copyToRealm<RealmObjectValue>(
                    mediator,
                    parentInfo.toLiveReference(),
                    securedValue,
                    adapterPolicy,
                    adapterCache
                )
            }
        }
        val realmReference = clone?.let { RealmObjectUtils.getObjectReference(it) }
        val scope = ImportScope()
        t.a_4.H(
            source,
            classKey,
            scope.objectTransport(realmReference)
        )
        scope.free()

    }
}
