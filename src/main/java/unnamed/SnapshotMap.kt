/*
 * Keeps the whole map in one volatile field, starting empty, so get returns null until a map is
 * stored. The updater finds that field by the name "current", so renaming the field breaks class
 * initialization.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SnapshotMap<K : Any, V> {

    @Volatile
    private var current: Any = emptyMap<K, V>()

    fun get(key: K): V? {
        val current = current as Map<K, V>
        return current[key]
    }

    private companion object {
        val currentUpdater: AtomicReferenceFieldUpdater<SnapshotMap<*, *>, Any> = AtomicReferenceFieldUpdater.newUpdater(
            SnapshotMap::class.java,
            Any::class.java,
            "current"
        )
    }
}
