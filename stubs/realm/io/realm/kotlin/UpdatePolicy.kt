// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin

/** What copyToRealm() does when an object with the same primary key is already stored. */
enum class UpdatePolicy {
    /** Throw an IllegalArgumentException. */
    ERROR,

    /** Overwrite every field of the stored object. */
    ALL,
}
