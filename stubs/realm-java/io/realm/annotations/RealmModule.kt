/*
 * Stand-in for Realm Java (io.realm:realm-android-library; no registry serves a version that runs on a desktop
 * JVM), with only the members the app's Realm Java callers use; see Realm.kt.
 */
package io.realm.annotations

import kotlin.reflect.KClass

/** Marks a set of model classes (a Realm Java module); the stand-in reads no module (the store has one schema). */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RealmModule(
    val library: Boolean = false,
    val allClasses: Boolean = false,
    val classes: Array<KClass<*>> = [],
)
