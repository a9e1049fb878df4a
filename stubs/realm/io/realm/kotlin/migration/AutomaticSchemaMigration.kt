// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.migration

import io.realm.kotlin.dynamic.DynamicMutableRealm
import io.realm.kotlin.dynamic.DynamicMutableRealmObject
import io.realm.kotlin.dynamic.DynamicRealm
import io.realm.kotlin.dynamic.DynamicRealmObject

/**
 * Runs when Realm.open() finds the store of the configuration's name at a lower schema version. A
 * store that is created empty is never migrated.
 */
fun interface AutomaticSchemaMigration {
    fun migrate(migrationContext: MigrationContext)

    interface MigrationContext {
        /** The data as it was before the migration, at the old schema version. */
        val oldRealm: DynamicRealm

        /** The data being migrated; committed when migrate() returns. */
        val newRealm: DynamicMutableRealm

        /**
         * Calls [block] for every old object of [className] with its counterpart in the new realm
         * (null when the migration deleted it).
         */
        fun enumerate(
            className: String,
            block: (oldObject: DynamicRealmObject, newObject: DynamicMutableRealmObject?) -> Unit,
        )
    }
}
