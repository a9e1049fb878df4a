/*
 * Adds a default value and a string serialization to NavType.
 */
package unnamed

abstract class NullableNavType<T>(
    isNullableAllowed: Boolean,
) : NavType<T>(isNullableAllowed) {
    abstract val defaultValue: T
    abstract fun serializeValue(value: T): List<String>
}
