// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.query

import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.types.BaseRealmObject
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * A query over the objects of one class. Predicates: `=`/`==`, `!=`/`<>`, `<`, `>`, `<=`,
 * `>=`, `IN`, `BETWEEN {a, b}`, `CONTAINS`, `BEGINSWITH`, `ENDSWITH` (`[c]` ignores case),
 * `AND`/`&&`, `OR`/`||`, `NOT`/`!`, parentheses, `TRUEPREDICATE`/`FALSEPREDICATE`, arguments
 * `$0..$n` (a collection argument is a list of values), string/number/true/false/null literals,
 * `{a, b}` list literals and dotted paths through links and lists (a path through a list matches
 * when any element does).
 */
interface RealmQuery<T : BaseRealmObject> {
    fun find(): RealmResults<T>

    fun first(): RealmSingleQuery<T>

    /** Sorts by [property] (a dotted path is allowed); sorting is applied before limit(). */
    fun sort(property: String, sortOrder: Sort = Sort.ASCENDING): RealmQuery<T>

    fun limit(limit: Int): RealmQuery<T>

    fun count(): RealmScalarQuery<Long>

    /** The largest value of [property] among the matches, or null when nothing matches. */
    fun <V : Any> max(property: String, type: KClass<V>): RealmScalarNullableQuery<V>

    /** Emits the results now and again after every committed write that changes them. */
    fun asFlow(): Flow<ResultsChange<T>>
}

interface RealmSingleQuery<T : BaseRealmObject> {
    fun find(): T?

    fun asFlow(): Flow<SingleQueryChange<T>>
}

interface RealmScalarQuery<V> {
    fun find(): V
}

interface RealmScalarNullableQuery<V> {
    fun find(): V?
}

/** The objects a query found, as a list. Results do not change after later writes. */
interface RealmResults<T : BaseRealmObject> : List<T> {
    /** Same as asFlow() on the query these results came from. */
    fun asFlow(): Flow<ResultsChange<T>>
}
