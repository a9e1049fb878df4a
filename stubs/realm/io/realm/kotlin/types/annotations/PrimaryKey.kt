// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.types.annotations

/**
 * Marks the primary key of a model. copyToRealm() looks objects up by it: UpdatePolicy.ALL replaces
 * the stored object with the same key, UpdatePolicy.ERROR throws on a duplicate. Kept on the field
 * so that it can be read by reflection.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
