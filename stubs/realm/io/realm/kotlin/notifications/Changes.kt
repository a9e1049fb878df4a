// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject
import io.realm.kotlin.types.RealmList

/** Emitted by RealmQuery.asFlow() and RealmResults.asFlow(). */
sealed interface ResultsChange<T : BaseRealmObject> {
    val list: RealmResults<T>
}

/** The first emission of a results flow. */
interface InitialResults<T : BaseRealmObject> : ResultsChange<T>

/** Emitted after a committed write changed the results. */
interface UpdatedResults<T : BaseRealmObject> : ResultsChange<T>

/** Emitted by RealmSingleQuery.asFlow(). */
sealed interface SingleQueryChange<O : BaseRealmObject> {
    val obj: O?
}

/** No object matches the query (yet). */
interface PendingObject<O : BaseRealmObject> : SingleQueryChange<O>

/** Emitted by the object flow (asFlow() on a stored object) and by single-query flows. */
sealed interface ObjectChange<O : BaseRealmObject> : SingleQueryChange<O>

/** The first emission for an object. */
interface InitialObject<O : BaseRealmObject> : ObjectChange<O> {
    override val obj: O
}

/** The object changed in a committed write. */
interface UpdatedObject<O : BaseRealmObject> : ObjectChange<O> {
    override val obj: O
}

/** The object was deleted; an object flow ends after this. */
interface DeletedObject<O : BaseRealmObject> : ObjectChange<O>

internal class InitialResultsImpl<T : BaseRealmObject>(override val list: RealmResults<T>) : InitialResults<T>
internal class UpdatedResultsImpl<T : BaseRealmObject>(override val list: RealmResults<T>) : UpdatedResults<T>
internal class PendingObjectImpl<O : BaseRealmObject> : PendingObject<O> {
    override val obj: O? get() = null
}
internal class InitialObjectImpl<O : BaseRealmObject>(override val obj: O) : InitialObject<O>
internal class UpdatedObjectImpl<O : BaseRealmObject>(override val obj: O) : UpdatedObject<O>
internal class DeletedObjectImpl<O : BaseRealmObject>(override val obj: O?) : DeletedObject<O>

/** Emitted by RealmList.asFlow() on a list property of a stored object. */
sealed interface ListChange<T> {
    val list: RealmList<T>
}

/** The first emission of a list flow. */
interface InitialList<T> : ListChange<T>

/** Emitted after a committed write changed the list's elements. */
interface UpdatedList<T> : ListChange<T>

/** The object owning the list was deleted; the list flow ends after this (its list is empty). */
interface DeletedList<T> : ListChange<T>

internal class InitialListImpl<T>(override val list: RealmList<T>) : InitialList<T>
internal class UpdatedListImpl<T>(override val list: RealmList<T>) : UpdatedList<T>
internal class DeletedListImpl<T>(override val list: RealmList<T>) : DeletedList<T>
