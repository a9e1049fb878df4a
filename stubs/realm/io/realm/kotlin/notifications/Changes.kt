// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.notifications

import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.BaseRealmObject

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
