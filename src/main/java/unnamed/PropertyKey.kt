/*
 * Wraps a Long key as an inline value with readable toString output.
 */
package unnamed

@JvmInline
internal value class PropertyKey(
    val key: Long
) {
    override fun toString(): String {
        return "PropertyKey(key=$key)"
    }
}
