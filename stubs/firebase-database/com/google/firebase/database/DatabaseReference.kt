// Stands in for Firebase Realtime Database's DatabaseReference (com.google.firebase:firebase-database,
// not on Maven Central). Written for this project: a path into the in-memory tree of
// [FirebaseDatabase], with the reads, writes and listeners the app makes.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    internal val path: List<String>,
) {
    /** The last part of the path; null for the root. */
    val key: String? get() = path.lastOrNull()

    val ref: DatabaseReference get() = this

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.splitPath(pathString))

    /** A child under a new, time-ordered key; nothing is written until a value is set there. */
    fun push(): DatabaseReference = child(database.newPushKey())

    /** Replaces the value here; null removes it. Objects are stored by their properties. */
    fun setValue(value: Any?): Task<Void> {
        database.write(path, mapOf(emptyList<String>() to value))
        return Tasks.forResult(null)
    }

    /** Writes each entry (a child path, null removes) as one change; other children stay. */
    fun updateChildren(update: Map<String, Any?>): Task<Void> {
        database.write(path, update.entries.associate { FirebaseDatabase.splitPath(it.key) to it.value })
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    /** Reports the current value, then every change of it, on the main thread. */
    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener)
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(path, listener)
    }

    /** The tree is held in memory, so it is always in sync; nothing to keep. */
    @Suppress("UNUSED_PARAMETER")
    fun keepSynced(keepSynced: Boolean) {
    }

    /** Writes to run when the connection drops; with no connection here, none are ever due. */
    fun onDisconnect(): OnDisconnect = OnDisconnect(this)

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(path, database.read(path)))

    override fun equals(other: Any?): Boolean =
        other is DatabaseReference && other.database === database && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "/" + path.joinToString("/")
}
