// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import io.realm.kotlin.notifications.DeletedListImpl
import io.realm.kotlin.notifications.InitialListImpl
import io.realm.kotlin.notifications.InitialObjectImpl
import io.realm.kotlin.notifications.ListChange
import io.realm.kotlin.notifications.UpdatedListImpl
import io.realm.kotlin.notifications.InitialResultsImpl
import io.realm.kotlin.notifications.ObjectChange
import io.realm.kotlin.notifications.DeletedObjectImpl
import io.realm.kotlin.notifications.PendingObjectImpl
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.notifications.UpdatedObjectImpl
import io.realm.kotlin.notifications.UpdatedResultsImpl
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmScalarNullableQuery
import io.realm.kotlin.query.RealmScalarQuery
import io.realm.kotlin.query.RealmSingleQuery
import io.realm.kotlin.query.Sort
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.transformWhile
import kotlin.reflect.KClass

/**
 * Where a query takes its rows from. [rows] gets the snapshot to read for flows, or null for "now".
 * [store] is set only for queries on the committed data, which are the only ones that can be
 * observed.
 */
internal class QueryScope<T : BaseRealmObject>(
    val store: Store?,
    val rows: (Snapshot?) -> Collection<Any>,
    val wrap: (Any) -> T,
    val checkUsable: () -> Unit = {},
)

internal class RealmQueryImpl<T : BaseRealmObject>(
    private val scope: QueryScope<T>,
    private val predicate: Predicate,
    private val args: List<Any?>,
    private val sorts: List<Pair<List<String>, Sort>> = emptyList(),
    private val limit: Int? = null,
) : RealmQuery<T> {

    /** The matching raw (typed) objects, filtered, sorted, then limited. */
    fun evaluate(snapshot: Snapshot?): List<Any> {
        scope.checkUsable()
        var found = scope.rows(snapshot).filter { predicate.matches(it, args) }
        if (sorts.isNotEmpty()) found = found.sortedWith(comparator())
        if (limit != null) found = found.take(limit)
        return found
    }

    private fun comparator() = Comparator<Any> { a, b ->
        for ((path, order) in sorts) {
            val x = Predicate.resolve(a, path).items.firstOrNull()
            val y = Predicate.resolve(b, path).items.firstOrNull()
            val c = when {
                x == null && y == null -> 0
                x == null -> -1
                y == null -> 1
                else -> Predicate.compare(x, y) ?: 0
            }
            if (c != 0) return@Comparator if (order == Sort.ASCENDING) c else -c
        }
        0
    }

    // The list is fixed when it is built, so results found inside a write do not follow later
    // changes made in that same write, unlike Realm, whose query results inside a write are live.
    fun results(rows: List<Any>): RealmResults<T> = RealmResultsImpl(rows.map(scope.wrap), this)

    override fun find(): RealmResults<T> = results(evaluate(null))

    override fun first(): RealmSingleQuery<T> = RealmSingleQueryImpl(this)

    override fun sort(property: String, sortOrder: Sort): RealmQuery<T> =
        RealmQueryImpl(scope, predicate, args, sorts + (property.split('.') to sortOrder), limit)

    override fun limit(limit: Int): RealmQuery<T> {
        require(limit > 0) { "Limit must be positive: $limit" }
        return RealmQueryImpl(scope, predicate, args, sorts, limit)
    }

    override fun count(): RealmScalarQuery<Long> = object : RealmScalarQuery<Long> {
        override fun find(): Long = evaluate(null).size.toLong()
    }

    override fun <V : Any> max(property: String, type: KClass<V>): RealmScalarNullableQuery<V> =
        object : RealmScalarNullableQuery<V> {
            override fun find(): V? {
                val path = property.split('.')
                val best = evaluate(null)
                    .flatMap { Predicate.resolve(it, path).items }
                    .filterNotNull()
                    .maxWithOrNull { a, b -> Predicate.compare(a, b) ?: 0 }
                    ?: return null
                val value = if (best is Number) coerceNumber(best, type.javaObjectType) else best
                return type.javaObjectType.cast(value)
            }
        }

    override fun asFlow(): Flow<ResultsChange<T>> {
        val store = scope.store ?: throw IllegalStateException("Only queries on a Realm (not in a write) can be observed")
        return flow<ResultsChange<T>> {
            var last: Any? = null
            var first = true
            store.versions.takeWhile { it != null }.collect { snapshot ->
                val rows = evaluate(snapshot)
                val print = Fingerprint.ofRows(rows)
                if (first) {
                    emit(InitialResultsImpl(results(rows)))
                } else if (print != last) {
                    emit(UpdatedResultsImpl(results(rows)))
                }
                first = false
                last = print
            }
        }
    }

    fun singleFlow(): Flow<SingleQueryChange<T>> {
        val store = scope.store ?: throw IllegalStateException("Only queries on a Realm (not in a write) can be observed")
        return flow<SingleQueryChange<T>> {
            var lastRow: Long? = null
            var last: Any? = null
            var first = true
            store.versions.takeWhile { it != null }.collect { snapshot ->
                val row = evaluate(snapshot).firstOrNull()
                if (row == null) {
                    if (first || lastRow != null) emit(PendingObjectImpl<T>())
                    lastRow = null
                } else {
                    val rowId = Registry.rowIdIn(store, row)
                    val print = Fingerprint.of(row)
                    if (first || rowId != lastRow) {
                        emit(InitialObjectImpl(scope.wrap(row)))
                    } else if (print != last) {
                        emit(UpdatedObjectImpl(scope.wrap(row)))
                    }
                    lastRow = rowId
                    last = print
                }
                first = false
            }
        }
    }
}

internal class RealmSingleQueryImpl<T : BaseRealmObject>(private val query: RealmQueryImpl<T>) : RealmSingleQuery<T> {
    override fun find(): T? = query.find().firstOrNull()

    override fun asFlow(): Flow<SingleQueryChange<T>> = query.singleFlow()
}

internal class RealmResultsImpl<T : BaseRealmObject>(
    private val items: List<T>,
    private val query: RealmQueryImpl<T>,
) : RealmResults<T>, List<T> by items {
    override fun asFlow(): Flow<ResultsChange<T>> = query.asFlow()

    override fun equals(other: Any?): Boolean = items == other

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = items.toString()
}

/** The RealmList of unmanaged and stored objects alike: a plain list. */
internal class RealmListImpl<E>(private val items: MutableList<E> = ArrayList()) : RealmList<E>, MutableList<E> by items {
    override fun equals(other: Any?): Boolean = items == other

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = items.toString()
}

/** Emits the stored object now and after every committed write that changes it; ends on deletion. */
internal fun <T : TypedRealmObject> objectFlow(obj: T): Flow<ObjectChange<T>> {
    val managed = Registry.get(obj) ?: throw IllegalArgumentException("Unmanaged objects cannot be observed")
    return flow<ObjectChange<T>> {
        var last: Any? = null
        var first = true
        val changes = managed.store.versions.takeWhile { it != null }.transformWhile<Snapshot?, ObjectChange<T>> { snapshot ->
            @Suppress("UNCHECKED_CAST")
            val row = snapshot!!.rows[managed.rowId] as T?
            if (row == null) {
                emit(DeletedObjectImpl<T>(null))
            } else {
                val print = Fingerprint.of(row)
                if (first) emit(InitialObjectImpl(row)) else if (print != last) emit(UpdatedObjectImpl(row))
                first = false
                last = print
            }
            row != null
        }
        emitAll(changes)
    }
}

/**
 * Emits a list property of a stored object now and after every committed write that changes its
 * elements; ends when the owning object is deleted. The owner is the stored row whose field holds
 * this very list (a list read from a stored object).
 */
internal fun <E> listFlow(list: RealmList<E>): Flow<ListChange<E>> {
    val owner = Stores.ownerOf(list) ?: throw IllegalArgumentException("Unmanaged lists cannot be observed")
    return flow<ListChange<E>> {
        var last: Any? = null
        var first = true
        val changes = owner.store.versions.takeWhile { it != null }.transformWhile<Snapshot?, ListChange<E>> { snapshot ->
            val row = snapshot!!.rows[owner.rowId]
            @Suppress("UNCHECKED_CAST")
            val current = row?.let { owner.field.get(it) as RealmList<E>? } ?: RealmListImpl()
            if (row == null) {
                emit(DeletedListImpl(RealmListImpl()))
            } else {
                val print = Fingerprint.ofList(current)
                if (first) emit(InitialListImpl(current)) else if (print != last) emit(UpdatedListImpl(current))
                first = false
                last = print
            }
            row != null
        }
        emitAll(changes)
    }
}

/**
 * A value picture of objects, to tell whether a committed write changed what a flow shows: field
 * values, with linked objects followed four levels deep.
 */
internal object Fingerprint {
    private const val DEPTH = 4

    fun ofRows(rows: List<Any>): List<Any?> = rows.map { of(it) }

    fun ofList(list: List<*>): Any? = value(list, DEPTH)

    fun of(obj: Any, depth: Int = DEPTH): Any? {
        val info = ClassInfo.of(obj.javaClass)
        val out = ArrayList<Any?>(info.fields.size + 1)
        out += Registry.get(obj)?.rowId
        for (f in info.fields) out += value(f.get(obj), depth)
        return out
    }

    private fun value(v: Any?, depth: Int): Any? = when (v) {
        is TypedRealmObject -> if (depth > 0) of(v, depth - 1) else Registry.get(v)?.rowId
        is List<*> -> v.map { value(it, depth) }
        is ByteArray -> v.toList()
        else -> v
    }
}
