// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.types

/** Root of everything a realm stores, typed model classes and dynamic objects alike. */
interface BaseRealmObject

/** A model class with a compile-time type. */
interface TypedRealmObject : BaseRealmObject

/**
 * Marker for the app's model classes. Models stay plain classes with an empty constructor; their
 * fields are read and written by reflection.
 */
interface RealmObject : TypedRealmObject
