/*
 * Converts a value to a saveable form inside a SaveScope and back again.
 */
package unnamed

interface SaveConverter<Original, Saveable : Any> {
    fun SaveScope.save(value: Original): Saveable
    fun restore(value: Saveable): Original
}
