/*
 * Stores attributes in a plain HashMap and gives it to the base class through h().
 */
package unnamed

/**
 * An [mu] implementation that uses HashMap as a backend map
 */
public class HashMapAttributes : mu() {
    @JvmField
    public val a: MutableMap<iu<*>, Any> = HashMap()

    /**
     * A non-null stored value is returned without calling block. Otherwise block runs once and its
     * result is stored under key.
     */
    public override fun <T : Any> computeIfAbsent(key: iu<T>, block: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        val current = h()[key] as T?
        if (current != null) {
            return current
        }

        val value = block()
        @Suppress("UNCHECKED_CAST")
        val originPresent = h().put(key, value) as T?
        return originPresent ?: value
    }

    override fun h(): MutableMap<iu<*>, Any> = a
}
