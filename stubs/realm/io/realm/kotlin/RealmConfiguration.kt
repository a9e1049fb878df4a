// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin

import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.types.BaseRealmObject
import kotlin.reflect.KClass

class RealmConfiguration private constructor(
    val name: String,
    val schema: Set<KClass<out BaseRealmObject>>,
    val schemaVersion: Long,
    internal val migration: AutomaticSchemaMigration?,
) {
    class Builder(private val schema: Set<KClass<out BaseRealmObject>>) {
        private var schemaVersion = 0L
        private var migration: AutomaticSchemaMigration? = null

        fun schemaVersion(schemaVersion: Long): Builder = apply {
            require(schemaVersion >= 0) { "Schema version must be 0 or higher: $schemaVersion" }
            this.schemaVersion = schemaVersion
        }

        fun migration(
            migration: AutomaticSchemaMigration,
            resolveEmbeddedObjectConstraints: Boolean = false,
        ): Builder = apply { this.migration = migration }

        fun build(): RealmConfiguration = RealmConfiguration(DEFAULT_NAME, schema, schemaVersion, migration)
    }

    private companion object {
        const val DEFAULT_NAME = "default.realm"
    }
}
