/*
 * Groups a sizes array and a positions array into one value.
 */
package unnamed

class SizePositionPair(val sizes: IntArray, val positions: IntArray)
