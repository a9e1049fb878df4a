/*
 * Turns an FqName into a value of T, or null.
 */
package unnamed

interface ValueParser<T : Any> {
    fun parse(fqName: FqName): T?

    companion object {
        val emptyValueParser: ValueParser<Any> = DefaultValueParser<Any>(kotlin.collections.c.j())
    }
}
