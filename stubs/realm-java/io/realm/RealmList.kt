/*
 * Stand-in for Realm Java (io.realm:realm-android-library; no registry serves a version that runs on a desktop
 * JVM), with only the members the app's Realm Java callers use; see Realm.kt.
 */
package io.realm

/**
 * The list property type of stored models: the app stores the Realm Kotlin models (stubs/realm), whose lists
 * are io.realm.kotlin.types.RealmList, so Realm Java's RealmList is that type here.
 */
typealias RealmList<E> = io.realm.kotlin.types.RealmList<E>
