// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock

/**
 * One committed version of the data: rows per class name in insertion order. Never changed after
 * it is published (a write works on a copy).
 */
internal class Snapshot(
    val version: Long,
    val schemaVersion: Long,
    val tables: Map<String, Map<Long, Any>>,
    val rows: Map<Long, Any>,
) {
    fun rows(className: String): Collection<Any> = tables[className]?.values ?: emptyList()
}

/** The data shared by all open realms of one configuration name. */
internal class Store(val name: String, @Volatile var schema: Schema, schemaVersion: Long) {
    private val writeLock = ReentrantLock()

    @Volatile
    private var writer: Thread? = null
    private val nextRowId = AtomicLong(1)

    @Volatile
    var committed = Snapshot(0, schemaVersion, emptyMap(), emptyMap())
        private set
    private val versionFlow = MutableStateFlow<Snapshot?>(committed)

    /** The committed versions; null once the store is dropped. */
    val versions: StateFlow<Snapshot?> get() = versionFlow
    var openCount = 0

    fun newRowId(): Long = nextRowId.getAndIncrement()

    /** Runs [block] on a copy of the committed data and publishes the copy if it returns. */
    fun <R> write(schema: Schema = this.schema, schemaVersion: Long? = null, block: (Transaction) -> R): R {
        check(writer !== Thread.currentThread()) { "The realm is already in a write transaction on this thread" }
        writeLock.lock()
        try {
            checkNotNull(versionFlow.value) { "The realm has been closed" }
            writer = Thread.currentThread()
            val tx = Transaction(this, committed, schema)
            try {
                val result = block(tx)
                val snapshot = tx.commit(schemaVersion ?: committed.schemaVersion)
                committed = snapshot
                versionFlow.value = snapshot
                return result
            } finally {
                tx.active = false
            }
        } finally {
            writer = null
            writeLock.unlock()
        }
    }

    fun drop() {
        versionFlow.value = null
    }
}

/** The open stores by configuration name. */
internal object Stores {
    private val open = HashMap<String, Store>()

    @Synchronized
    fun acquire(configuration: RealmConfiguration): Store {
        val schema = Schema(configuration.schema)
        val store = open[configuration.name]
        val result = when {
            store == null -> Store(configuration.name, schema, configuration.schemaVersion).also {
                open[configuration.name] = it
            }
            configuration.schemaVersion < store.committed.schemaVersion -> throw IllegalStateException(
                "Schema version ${configuration.schemaVersion} is lower than the stored version " +
                    "${store.committed.schemaVersion} of '${configuration.name}'"
            )
            configuration.schemaVersion > store.committed.schemaVersion -> store.also { migrate(it, configuration, schema) }
            else -> store.also { it.schema = it.schema.union(schema) }
        }
        result.openCount++
        return result
    }

    @Synchronized
    fun release(store: Store) {
        store.openCount--
        if (store.openCount <= 0 && open[store.name] === store) {
            open.remove(store.name)
            store.drop()
        }
    }

    /** The schema version of the open store [name], or null when none is open (Realm Java's getDefaultInstance joins it). */
    @Synchronized
    fun openSchemaVersion(name: String): Long? = open[name]?.committed?.schemaVersion

    /** The stored row (in the committed data of an open store) whose field holds [list] itself. */
    @Synchronized
    fun ownerOf(list: Any): ListOwner? {
        for (store in open.values) {
            for ((rowId, row) in store.committed.rows) {
                for (f in ClassInfo.of(row.javaClass).fields) {
                    if (f.get(row) === list) return ListOwner(store, rowId, f)
                }
            }
        }
        return null
    }

    private fun migrate(store: Store, configuration: RealmConfiguration, schema: Schema) {
        val old = store.committed
        store.write(schema, configuration.schemaVersion) { tx ->
            configuration.migration?.migrate(MigrationContextImpl(old, tx, configuration.schemaVersion))
        }
        store.schema = schema
    }
}

/**
 * A write in progress: a deep copy of the committed rows (same row ids), changed in place by the
 * write block and published by commit().
 */
internal class Transaction(val store: Store, base: Snapshot, val schema: Schema) {
    private val tables = LinkedHashMap<String, LinkedHashMap<Long, Any>>()
    private val live = HashMap<Long, Any>()
    private val primaryKeys = HashMap<String, HashMap<Any?, Any>>()
    var active = true

    init {
        val memo = IdentityHashMap<Any, Any>()
        for (info in schema.all) {
            val rows = LinkedHashMap<Long, Any>()
            for ((rowId, obj) in base.tables[info.name] ?: emptyMap()) {
                val copy = deepCopy(obj, memo) { original, clone ->
                    Registry.get(original)?.let { Registry.put(clone, it) }
                }
                rows[rowId] = copy
                live[rowId] = copy
                info.primaryKey?.let { primaryKeys.getOrPut(info.name) { HashMap() }[info.primaryKeyOf(copy)] = copy }
            }
            tables[info.name] = rows
        }
    }

    fun checkActive() = check(active) { "The write transaction has ended" }

    fun rows(className: String): Collection<Any> = tables[className]?.values?.toList() ?: emptyList()

    /** The live version of a stored object, or null if it is unmanaged, deleted or from another store. */
    fun latest(obj: Any): Any? = Registry.rowIdIn(store, obj)?.let { live[it] }

    /** Stores [src] (see MutableRealm.copyToRealm) and returns the live object. */
    fun import(src: Any, policy: UpdatePolicy, memo: MutableMap<Any, Any> = IdentityHashMap()): Any {
        memo[src]?.let { return it }
        latest(src)?.let {
            memo[src] = it
            return it
        }
        val info = schema.of(src.javaClass)
        var target: Any? = null
        if (info.primaryKey != null) {
            val key = info.primaryKeyOf(src)
            val existing = primaryKeys[info.name]?.get(key)
            if (existing != null) {
                if (policy == UpdatePolicy.ERROR) {
                    throw IllegalArgumentException(
                        "Attempting to create an object of type '${info.name}' with an existing primary key value '$key'"
                    )
                }
                target = existing
            }
        }
        val obj = target ?: info.newInstance()
        memo[src] = obj
        for (f in info.fields) {
            f.set(obj, importValue(f.get(src), f.type, policy, memo))
        }
        if (target == null) insert(info, obj)
        return obj
    }

    /** A value for a stored object's field: links become live objects, links to deleted rows null. */
    private fun importValue(value: Any?, fieldType: Class<*>?, policy: UpdatePolicy, memo: MutableMap<Any, Any>): Any? =
        when (value) {
            null -> null
            is TypedRealmObject -> link(value, policy, memo)
            is List<*> -> {
                val items = ArrayList<Any?>(value.size)
                for (item in value) {
                    if (item is TypedRealmObject) link(item, policy, memo)?.let { items += it } else items += item
                }
                listFor(fieldType ?: value.javaClass, items)
            }
            is ByteArray -> value.copyOf()
            else -> value
        }

    private fun link(value: Any, policy: UpdatePolicy, memo: MutableMap<Any, Any>): Any? {
        val rowId = Registry.rowIdIn(store, value) ?: return import(value, policy, memo)
        return live[rowId]
    }

    private fun insert(info: ClassInfo, obj: Any) {
        val rowId = store.newRowId()
        tables.getOrPut(info.name) { LinkedHashMap() }[rowId] = obj
        live[rowId] = obj
        Registry.put(obj, Managed(store, rowId))
        if (info.primaryKey != null) primaryKeys.getOrPut(info.name) { HashMap() }[info.primaryKeyOf(obj)] = obj
    }

    fun delete(obj: Any) {
        val rowId = Registry.rowIdIn(store, obj)
            ?: throw IllegalArgumentException("Cannot delete an object that is not stored in this realm")
        val row = live.remove(rowId) ?: return
        val info = schema.of(row.javaClass)
        tables[info.name]?.remove(rowId)
        if (info.primaryKey != null) {
            val byKey = primaryKeys[info.name]
            val key = info.primaryKeyOf(row)
            if (byKey?.get(key) === row) byKey.remove(key)
        }
    }

    fun deleteAll(className: String) {
        rows(className).forEach { delete(it) }
    }

    /**
     * Makes the rows consistent before they are published: links to deleted rows are dropped, and
     * objects that were put into live objects without copyToRealm are stored (UpdatePolicy.ALL).
     */
    fun commit(schemaVersion: Long): Snapshot {
        val memo = IdentityHashMap<Any, Any>()
        for (row in live.values.toList()) {
            for (f in ClassInfo.of(row.javaClass).fields) {
                val value = f.get(row) ?: continue
                if (value is TypedRealmObject) {
                    val linked = link(value, UpdatePolicy.ALL, memo)
                    if (linked !== value) f.set(row, linked)
                } else if (value is List<*> && value.any { it is TypedRealmObject && latest(it) !== it }) {
                    f.set(row, importValue(value, f.type, UpdatePolicy.ALL, memo))
                }
            }
        }
        val frozen = LinkedHashMap<String, Map<Long, Any>>()
        tables.forEach { (name, rows) -> frozen[name] = rows }
        return Snapshot(store.committed.version + 1, schemaVersion, frozen, live)
    }
}

/** Where a list property lives: the row that holds it and the field. */
internal class ListOwner(val store: Store, val rowId: Long, val field: java.lang.reflect.Field)
