/*
 * A single-method converter from Request to ClassContext, where null is an allowed result.
 */
package unnamed

interface RequestConverter {
    fun convert(request: Request): ClassContext?
}
