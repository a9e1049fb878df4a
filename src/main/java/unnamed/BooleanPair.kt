/*
 * Holds two mutable flags, both false until set.
 */
package unnamed

internal class BooleanPair {
    var first: Boolean = false
    var second: Boolean = false
}
