/*
 * Declares an empty internal singleton object with no members or state.
 */
package unnamed

internal object SharedInstanceHolder2 {

}
