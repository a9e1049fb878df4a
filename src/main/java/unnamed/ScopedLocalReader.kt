/*
 * Returns a value of type T for a given FactoryHolder<T>.
 */
package unnamed

public interface ScopedLocalReader {
    public fun <T> read(current: FactoryHolder<T>): T
}
