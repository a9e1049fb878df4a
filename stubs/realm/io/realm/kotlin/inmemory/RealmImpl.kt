// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

internal class RealmImpl private constructor(private val store: Store) : Realm {
    @Volatile
    private var closed = false

    private fun checkOpen() = check(!closed) { "This realm has been closed" }

    override fun schemaVersion(): Long = store.committed.schemaVersion

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        checkOpen()
        val info = store.schema.of(clazz.java)
        val predicate = Predicate.parse(query)
        predicate.paths.forEach(info::validatePath)
        val scope = QueryScope(
            store = store,
            rows = { snapshot -> (snapshot ?: store.committed).rows(info.name) },
            wrap = { clazz.java.cast(it) },
            checkUsable = ::checkOpen,
        )
        return RealmQueryImpl(scope, predicate, args.toList())
    }

    override fun <R> writeBlocking(block: MutableRealm.() -> R): R {
        checkOpen()
        return store.write { tx -> MutableRealmImpl(tx).block() }
    }

    /**
     * Runs the block at once on the caller's thread, just as writeBlocking does, unlike Realm,
     * where write suspends and runs the transaction on its own write dispatcher.
     */
    override suspend fun <R> write(block: MutableRealm.() -> R): R = writeBlocking(block)

    override fun close() {
        if (closed) return
        closed = true
        Stores.release(store)
    }

    companion object {
        fun open(configuration: RealmConfiguration): Realm = RealmImpl(Stores.acquire(configuration))
    }
}

internal class MutableRealmImpl(private val tx: Transaction) : MutableRealm {
    override fun schemaVersion(): Long = tx.store.committed.schemaVersion

    override fun <T : TypedRealmObject> query(clazz: KClass<T>, query: String, vararg args: Any?): RealmQuery<T> {
        tx.checkActive()
        val info = tx.schema.of(clazz.java)
        val predicate = Predicate.parse(query)
        predicate.paths.forEach(info::validatePath)
        val scope = QueryScope(
            store = null,
            rows = { tx.rows(info.name) },
            wrap = { clazz.java.cast(it) },
            checkUsable = tx::checkActive,
        )
        return RealmQueryImpl(scope, predicate, args.toList())
    }

    override fun <T : TypedRealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy): T {
        tx.checkActive()
        @Suppress("UNCHECKED_CAST")
        return tx.import(instance, updatePolicy) as T
    }

    override fun <T : BaseRealmObject> findLatest(obj: T): T? {
        tx.checkActive()
        @Suppress("UNCHECKED_CAST")
        return tx.latest(obj) as T?
    }

    override fun delete(obj: BaseRealmObject) {
        tx.checkActive()
        tx.delete(if (obj is DynamicObjectImpl) obj.target else obj)
    }

    override fun delete(results: RealmResults<*>) {
        tx.checkActive()
        results.toList().forEach { delete(it) }
    }

    override fun delete(query: RealmQuery<*>) {
        delete(query.find())
    }
}
