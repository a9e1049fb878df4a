/*
 * Interface that a backend for RealmImpl implements. It exposes its native handle, class mappings,
 * dispatcher and two coroutine scopes. It also has suspend hooks for when a realm opens and for
 * schema migration.
 */
package unnamed

import io.realm.kotlin.internal.RealmImpl
import io.realm.kotlin.internal.interop.NativePointer

interface RealmBackend : dx1 {
    val configuration: j12
    val nativePointer: NativePointer<*>
    val classMappings: Map<j25<out x10>, z08>
    val dispatcher: j46
    val writeScope: u22
    val notificationScope: u22

    suspend fun onRealmOpened(realm: RealmImpl, realmFileCreated: Boolean)

    suspend fun migrateSchema(realm: RealmImpl): Pair<qw3, Boolean>
}
