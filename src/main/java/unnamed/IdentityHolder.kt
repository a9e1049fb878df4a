/*
 * Wraps an Int in an inline value class that has an empty companion object.
 */
package unnamed

@JvmInline
value class IdentityHolder(val value: Int) {
    companion object
}
