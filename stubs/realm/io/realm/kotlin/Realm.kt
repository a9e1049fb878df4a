// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin

import io.realm.kotlin.inmemory.RealmImpl
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

interface BaseRealm {
    /** The schema version of the data this realm sees. */
    fun schemaVersion(): Long
}

interface TypedRealm : BaseRealm {
    /**
     * Queries the stored objects of [clazz] with a predicate such as `"id = $0 AND isCurrent = $1"`.
     * See RealmQuery for the supported predicate language.
     */
    fun <T : TypedRealmObject> query(
        clazz: KClass<T>,
        query: String = "TRUEPREDICATE",
        vararg args: Any?,
    ): RealmQuery<T>
}

/**
 * An open realm. Realms opened with configurations of the same name share one in-memory store in
 * the process; the store is dropped when the last of them is closed.
 *
 * Objects read from a Realm are the committed version of the data; writes work on a copy that
 * replaces it on commit (and is thrown away when the block throws), so earlier results do not
 * change. Unlike Realm, changing a read object outside a write is not refused.
 */
interface Realm : TypedRealm {
    /** Runs [block] in a write transaction on the calling thread and commits it. */
    fun <R> writeBlocking(block: MutableRealm.() -> R): R

    /** Same as writeBlocking, for coroutines. */
    suspend fun <R> write(block: MutableRealm.() -> R): R

    /** Closes this instance; flows end when the last instance of the store is closed. */
    fun close()

    companion object {
        fun open(configuration: RealmConfiguration): Realm = RealmImpl.open(configuration)
    }
}
