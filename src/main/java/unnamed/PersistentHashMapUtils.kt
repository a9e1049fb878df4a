/*
 * Helpers over a flat int array of five-int entries, indexed by entry address, and over a list of
 * Node objects sorted by location. Each helper reaches a field at address*5 plus a fixed offset.
 * In the flags word, bits 26 to 30 hold booleans and the low 26 bits hold a count. The end helpers
 * add the number of set high flag bits to the data anchor.
 */
package unnamed

import java.util.ConcurrentModificationException

// Each entry takes five ints: key, flags, parent anchor, size and data anchor.

@JvmField
public val EMPTY_LONG_ARRAY: LongArray = LongArray(0)

public fun IntArray.dataEndIndexOf(address: Int): Int {
  val index = address * 5
  if (index >= size) {
    return size
  }
  // For an address past the array this returns size. Otherwise, with node and data-key bits set
  // and anchor 10, the result is 10 + bitCount(3) = 12.
  return this[index + 4] + Integer.bitCount(this[index + 1] shr 29)
}

public fun ArrayList<Node>.findNodeAt(index: Int, effectiveSize: Int): Node? {
  val position = binarySearchNodes(index, effectiveSize)
  return if (position >= 0) this[position] else null
}

public fun IntArray.getSizeField(address: Int): Int {
  return this[address * 5 + 3]
}

public fun IntArray.initEntry(
  address: Int,
  key: Int,
  isNode: Boolean,
  hasDataKey: Boolean,
  hasData: Boolean,
  parentAnchor: Int,
  dataAnchor: Int
) {
  val base = address * 5
  this[base] = key
  // Bit 30 marks a node, bit 29 a data key and bit 28 data. The size field starts at zero.
  this[base + 1] = (if (isNode) 1 else 0) shl 30 or ((if (hasDataKey) 1 else 0) shl 29) or ((if (hasData) 1 else 0) shl 28)
  this[base + 2] = parentAnchor
  this[base + 3] = 0
  this[base + 4] = dataAnchor
}

public fun ArrayList<Node>.insertionIndex(index: Int, effectiveSize: Int): Int {
  var position = binarySearchNodes(index, effectiveSize)
  // A miss of -3 becomes insertion point 2, so the result always lies between 0 and size.
  if (position < 0) {
    position = -(position + 1)
  }
  return position
}

public fun IntArray.nodeEndIndexOf(address: Int): Int {
  val index = address * 5
  // Only bits 30 and up survive the shift, so the data-key and data flags are not counted.
  return this[index + 4] + Integer.bitCount(this[index + 1] shr 30)
}

// Negative locations count from the end; a miss returns -(insertion point + 1).
public fun ArrayList<Node>.binarySearchNodes(location: Int, effectiveSize: Int): Int {
  var low = 0
  var high = size - 1
  while (low <= high) {
    val mid = (low + high) ushr 1
    var pos = this[mid].location
    // A stored location of -2 with effectiveSize 10 compares as 8. The list must be sorted by
    // these normalized values for the search to hold.
    if (pos < 0) {
      pos += effectiveSize
    }
    val cmp = pos.compareTo(location)
    if (cmp < 0) {
      low = mid + 1
    } else if (cmp > 0) {
      high = mid - 1
    } else {
      return mid
    }
  }
  return -(low + 1)
}

public fun IntArray.getDataEnd(address: Int): Int {
  val index = address * 5
  // Shifting by 28 counts the node, data-key and data flags together.
  return this[index + 4] + Integer.bitCount(this[index + 1] shr 28)
}

public fun throwConcurrentModification() {
  throw ConcurrentModificationException()
}

public fun IntArray.setFlag26(address: Int, value: Boolean) {
  val index = address * 5 + 1
  // Only bit 26 is cleared and rewritten; every other flag bit is kept.
  this[index] = (if (value) 1 else 0) shl 26 or (this[index] and (1 shl 26).inv())
}

public fun IntArray.setSizeField(address: Int, value: Int) {
  this[address * 5 + 3] = value
}

public fun IntArray.setFlag27(address: Int, value: Boolean) {
  val index = address * 5 + 1
  this[index] = (if (value) 1 else 0) shl 27 or (this[index] and (1 shl 27).inv())
}

// Replaces the low 26 bits of the flags word; the value is not masked.
public fun IntArray.setCountBits(address: Int, value: Int) {
  val index = address * 5 + 1
  this[index] = value or (this[index] and ((1 shl 26) - 1).inv())
}
