/*
 * Stand-in for Realm Java (io.realm:realm-android-library; no registry serves a version that runs on a desktop
 * JVM), with only the members the app's Realm Java callers use; see Realm.kt.
 */
package io.realm

import io.realm.kotlin.types.TypedRealmObject

/** A list whose order means something (RealmResults, RealmList in Realm Java). */
interface OrderedRealmCollection<E> : List<E>

/** The objects a query found. */
class RealmResults<E : TypedRealmObject> internal constructor(
    private val items: List<E>,
    internal val query: RealmQuery<E>,
) : OrderedRealmCollection<E>, List<E> by items {
    /** Deletes the found objects (inside a transaction); false when there were none. */
    fun deleteAllFromRealm(): Boolean {
        if (isEmpty()) return false
        val tx = query.realm.transaction ?: throw IllegalStateException(
            "Changing Realm data can only be done from inside a transaction."
        )
        items.forEach(tx::delete)
        return true
    }

    /** A fixed copy of these results. */
    fun createSnapshot(): OrderedRealmCollectionSnapshot<E> = OrderedRealmCollectionSnapshot(items.toList())

    override fun equals(other: Any?): Boolean = items == other

    override fun hashCode(): Int = items.hashCode()

    override fun toString(): String = items.toString()
}

/** A fixed list of found objects. */
class OrderedRealmCollectionSnapshot<E> internal constructor(items: List<E>) : OrderedRealmCollection<E>, List<E> by items
