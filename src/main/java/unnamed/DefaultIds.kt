/*
 * Holds a fixed version number and a fixed set of two ids.
 */
package unnamed

open class DefaultIds {
    companion object {
        val version = 1

        val ids = setOf(7, 20)

    }
}
