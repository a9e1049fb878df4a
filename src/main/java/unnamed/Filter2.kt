/*
 * Declares a member extension predicate deciding whether a FilterItem passes.
 */
package unnamed

interface Filter2 {
    fun FilterItem.accepts(): Boolean
}
