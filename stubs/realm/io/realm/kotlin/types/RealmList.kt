// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.types

/** A list property of a model. Created with realmListOf() or toRealmList(). */
interface RealmList<E> : MutableList<E>
