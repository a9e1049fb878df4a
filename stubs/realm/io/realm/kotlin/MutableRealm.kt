// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin

import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.TypedRealmObject

/**
 * The receiver of a write block. Queries made on it return the live objects of the transaction;
 * changes to them are committed with the write.
 */
interface MutableRealm : TypedRealm {
    /**
     * Stores a copy of [instance] and of every object it links to, and returns the stored copy. An
     * object with a primary key that is already stored is overwritten (UpdatePolicy.ALL) or refused
     * with an IllegalArgumentException (UpdatePolicy.ERROR). An object that is already stored is
     * returned as its live version.
     */
    fun <T : TypedRealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T

    /** The live version of a stored object, or null when it was deleted or was never stored. */
    fun <T : BaseRealmObject> findLatest(obj: T): T?

    fun delete(obj: BaseRealmObject)

    fun delete(results: RealmResults<*>)

    fun delete(query: RealmQuery<*>)
}
