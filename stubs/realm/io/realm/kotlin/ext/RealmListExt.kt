// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.ext

import io.realm.kotlin.inmemory.Predicate
import io.realm.kotlin.inmemory.QueryScope
import io.realm.kotlin.inmemory.RealmListImpl
import io.realm.kotlin.inmemory.RealmQueryImpl
import io.realm.kotlin.inmemory.listFlow
import io.realm.kotlin.notifications.ListChange
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.flow.Flow

fun <T> realmListOf(vararg elements: T): RealmList<T> = RealmListImpl(elements.toMutableList())

fun <T> Iterable<T>.toRealmList(): RealmList<T> = RealmListImpl(toMutableList())

/**
 * Queries the objects currently in this list (live objects when the list belongs to a live object
 * in a write). The query cannot be observed with asFlow().
 */
fun <T : TypedRealmObject> RealmList<T>.query(filter: String = "TRUEPREDICATE", vararg arguments: Any?): RealmQuery<T> {
    val list = this
    val scope = QueryScope(store = null, rows = { list.toList() }, wrap = { @Suppress("UNCHECKED_CAST") (it as T) })
    return RealmQueryImpl(scope, Predicate.parse(filter), arguments.toList())
}

/**
 * Emits this list (a list property read from a stored object) now and after each committed write
 * that changes its elements; ends when the owning object is deleted.
 */
fun <T> RealmList<T>.asFlow(): Flow<ListChange<T>> = listFlow(this)
