/*
 * Typed lookup where each Key<T> reads a T through get, which subclasses implement; equals,
 * hashCode and toString use only the extras map, so instances with equal maps are equal whatever
 * get returns.
 */
package unnamed

public abstract class CreationExtras {
    public val extras: Map<Key<*>, Any?> = LinkedHashMap()

    public interface Key<T>

    /**
     * Returns the value stored for [key], or null if there is none.
     */
    public abstract operator fun <T> get(key: Key<T>): T?

    public object Empty : CreationExtras() {
        // Answers null for every key.
        override fun <T> get(key: Key<T>): T? {
            return null
        }
    }

    public companion object

    public override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is CreationExtras) return false
        return extras == other.extras
    }

    public override fun hashCode(): Int {
        return extras.hashCode()
    }

    public override fun toString(): String {
        return "CreationExtras(extras=$extras)"
    }
}
