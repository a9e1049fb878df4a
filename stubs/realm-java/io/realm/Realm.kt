/*
 * Stand-in for Realm Java's io.realm.Realm (io.realm:realm-android-library; no registry serves a version that
 * runs on a desktop JVM), with only the members the app's Realm Java callers use. It holds no data of its own:
 * every instance is a handle on the app's one in-memory store, the default realm of the Realm Kotlin stand-in
 * (stubs/realm) that unnamed/MealPlannerDefaultSource opens, so both generations read and write the same objects
 * (the Realm Kotlin model classes). Results are the objects found when the query ran; they do not update later.
 */
package io.realm

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.RealmConfiguration
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.copyFromRealm
import io.realm.kotlin.ext.isManaged
import io.realm.kotlin.inmemory.ClassInfo
import io.realm.kotlin.inmemory.Stores
import io.realm.kotlin.types.TypedRealmObject
import java.io.Closeable

class Realm private constructor(internal val realm: io.realm.kotlin.Realm) : Closeable {
    /** The write in progress on this handle (executeTransaction / beginTransaction), else null. */
    internal var transaction: MutableRealm? = null
        private set

    @Volatile
    private var closed = false

    internal fun checkOpen() = check(!closed) { "This Realm instance has already been closed, making it unusable." }

    private fun inTransaction(): MutableRealm {
        checkOpen()
        return transaction ?: throw IllegalStateException(
            "Changing Realm data can only be done from inside a transaction."
        )
    }

    /** A query over the stored objects of [clazz] (inside a transaction: over its live objects). */
    fun <E : TypedRealmObject> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz)
    }

    /** Reads the latest committed data; every query here already does, so there is nothing to load. */
    fun refresh() = checkOpen()

    /**
     * Runs [transaction] in a write and commits it; when it throws, nothing of it is kept and the
     * exception is passed on.
     */
    fun executeTransaction(transaction: Transaction) {
        checkOpen()
        check(this.transaction == null) { "The Realm is already in a write transaction" }
        realm.writeBlocking {
            this@Realm.transaction = this
            try {
                transaction.execute(this@Realm)
            } finally {
                this@Realm.transaction = null
            }
        }
    }

    /** Stores the objects, replacing stored ones with the same primary key; classes without one are added. */
    fun insertOrUpdate(objects: Collection<TypedRealmObject>) {
        val tx = inTransaction()
        objects.forEach { tx.copyToRealm(it, UpdatePolicy.ALL) }
    }

    /** Stores the objects, replacing stored ones with the same primary key, and returns the stored objects. */
    fun <E : TypedRealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> {
        val tx = inTransaction()
        return objects.map {
            require(ClassInfo.of(it.javaClass).primaryKey != null) {
                "A RealmObject with no @PrimaryKey cannot be updated: ${it.javaClass}"
            }
            tx.copyToRealm(it, UpdatePolicy.ALL)
        }
    }

    /** Unmanaged deep copies of stored objects. */
    fun <E : TypedRealmObject> copyFromRealm(objects: Iterable<E>): List<E> = objects.map {
        require(it.isManaged()) { "Only valid managed objects can be copied from Realm." }
        it.copyFromRealm()
    }

    /** An unmanaged deep copy of a stored object. */
    fun <E : TypedRealmObject> copyFromRealm(obj: E): E = copyFromRealm(listOf(obj)).first()

    /** Releases this handle; the store stays open while the app's realm is. */
    override fun close() {
        if (closed) return
        check(transaction == null) { "It's not allowed to close a Realm while in a transaction" }
        closed = true
        realm.close()
    }

    /** The work of executeTransaction. */
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    companion object {
        private val DEFAULT_NAME = RealmConfiguration.Builder(emptySet()).build().name

        /**
         * A new handle on the default realm (each is closed by its opener): the app's open store, or
         * a new empty one when the app has not opened it.
         */
        @JvmStatic
        fun getDefaultInstance(): Realm {
            val version = Stores.openSchemaVersion(DEFAULT_NAME) ?: 0L
            return Realm(io.realm.kotlin.Realm.open(RealmConfiguration.Builder(emptySet()).schemaVersion(version).build()))
        }
    }
}
