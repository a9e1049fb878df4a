/*
 * Stand-in for Realm Java (io.realm:realm-android-library; no registry serves a version that runs on a desktop
 * JVM), with only the members the app's Realm Java callers use; see Realm.kt.
 */
package io.realm.kotlin

import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.flow.Flow

/** Realm Java's Kotlin extension: realm.where<Recipe>() is realm.where(Recipe::class.java). */
inline fun <reified T : TypedRealmObject> io.realm.Realm.where(): RealmQuery<T> = where(T::class.java)

/** Realm Java's Kotlin extension: the results now and after each committed write that changes them. */
fun <T : TypedRealmObject> RealmResults<T>.toFlow(): Flow<RealmResults<T>> = query.flow()
