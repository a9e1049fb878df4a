// Stands in for Firebase Realtime Database (com.google.firebase:firebase-database), which Maven
// Central does not serve. Written for this project from the app's calls (the shopping-list carts):
// one in-memory JSON tree per process, with references, push keys, writes, multi-path updates,
// removal and value listeners that report the current value and then every change, on the main
// thread.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.security.SecureRandom

class FirebaseDatabase private constructor() {

    /** The tree: maps for inner nodes; String, Long, Double or Boolean at the leaves. */
    private var root: Any? = null
    private val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val random = SecureRandom()
    private var lastPushTime = 0L
    private val lastPushRandom = IntArray(12)

    val reference: DatabaseReference get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, splitPath(path))

    internal fun read(path: List<String>): Any? = synchronized(this) { valueAt(root, path) }

    /** Writes [updates] (paths relative to [base], null removes) as one change, then notifies. */
    internal fun write(base: List<String>, updates: Map<List<String>, Any?>) {
        val fired: List<Pair<ValueEventListener, DataSnapshot>>
        synchronized(this) {
            val before = listeners.map { (path, _) -> valueAt(root, path) }
            for ((relative, value) in updates) {
                root = put(root, base + relative, 0, Values.toTree(value))
            }
            fired = listeners.mapIndexedNotNull { i, (path, listener) ->
                val after = valueAt(root, path)
                if (after != before[i]) listener to DataSnapshot(path, after) else null
            }
        }
        fired.forEach { (listener, snapshot) -> deliver(listener, snapshot) }
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        val snapshot = synchronized(this) {
            listeners.add(path to listener)
            DataSnapshot(path, valueAt(root, path))
        }
        deliver(listener, snapshot)
    }

    internal fun removeListener(path: List<String>, listener: ValueEventListener) {
        synchronized(this) { listeners.removeAll { it.first == path && it.second === listener } }
    }

    private fun deliver(listener: ValueEventListener, snapshot: DataSnapshot) {
        mainHandler.post {
            // A listener removed before its turn on the main thread hears nothing more.
            val attached = synchronized(this) { listeners.any { it.second === listener } }
            if (attached) listener.onDataChange(snapshot)
        }
    }

    /**
     * A new child key: eight characters of the time, then twelve random ones, so keys sort in the
     * order they were made. Keys made in the same millisecond count up the random part.
     */
    internal fun newPushKey(): String = synchronized(this) {
        val now = System.currentTimeMillis()
        if (now == lastPushTime) {
            var i = 11
            while (i >= 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i] = 0
                i--
            }
            if (i >= 0) lastPushRandom[i]++
        } else {
            for (i in 0 until 12) lastPushRandom[i] = random.nextInt(64)
        }
        lastPushTime = now
        val key = StringBuilder()
        var time = now
        val timeChars = CharArray(8)
        for (i in 7 downTo 0) {
            timeChars[i] = PUSH_CHARS[(time % 64).toInt()]
            time /= 64
        }
        key.append(timeChars)
        lastPushRandom.forEach { key.append(PUSH_CHARS[it]) }
        key.toString()
    }

    companion object {
        private const val PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz"
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance

        internal fun splitPath(path: String): List<String> =
            path.split('/').filter { it.isNotEmpty() }

        internal fun valueAt(node: Any?, path: List<String>): Any? {
            var current = node
            for (key in path) {
                current = (current as? Map<*, *>)?.get(key) ?: return null
            }
            return current
        }

        /** Returns [node] with [value] put at path[from..]; empty inner nodes disappear. */
        private fun put(node: Any?, path: List<String>, from: Int, value: Any?): Any? {
            if (from == path.size) return value
            val children = (node as? Map<*, *>)?.let { LinkedHashMap<String, Any?>(it as Map<String, Any?>) }
                ?: LinkedHashMap()
            val child = put(children[path[from]], path, from + 1, value)
            if (child == null) children.remove(path[from]) else children[path[from]] = child
            return if (children.isEmpty()) null else children
        }
    }
}
