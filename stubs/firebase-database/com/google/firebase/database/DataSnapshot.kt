// Stands in for Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database,
// not on Maven Central). Written for this project: an unchanging copy of the value at one path of
// the in-memory tree, read as plain values or converted to the app's classes.
package com.google.firebase.database

class DataSnapshot internal constructor(
    private val path: List<String>,
    private val data: Any?,
) {
    /** The last part of the path; null for the root. */
    val key: String? get() = path.lastOrNull()

    /** The plain value: a Map for a node with children, else a String, Long, Double or Boolean. */
    val value: Any? get() = Values.toPlain(data)

    /** Children in key order: whole-number keys first by number, then the rest by text. */
    val children: Iterable<DataSnapshot>
        get() = (data as? Map<*, *>)?.keys
            ?.map { it as String }
            ?.sortedWith(KEY_ORDER)
            ?.map { DataSnapshot(path + it, data[it]) }
            ?: emptyList()

    fun child(pathString: String): DataSnapshot {
        val relative = FirebaseDatabase.splitPath(pathString)
        return DataSnapshot(path + relative, FirebaseDatabase.valueAt(data, relative))
    }

    fun exists(): Boolean = data != null

    /** The value converted to [type]; null where nothing is stored. */
    fun <T> getValue(type: Class<T>): T? = Values.convert(data, type)

    override fun toString(): String = "DataSnapshot { key = $key, value = $value }"

    private companion object {
        val KEY_ORDER = Comparator<String> { a, b ->
            val na = a.toLongOrNull()
            val nb = b.toLongOrNull()
            when {
                na != null && nb != null -> na.compareTo(nb)
                na != null -> -1
                nb != null -> 1
                else -> a.compareTo(b)
            }
        }
    }
}
