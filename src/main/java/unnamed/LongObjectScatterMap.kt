package unnamed

abstract class LongObjectScatterMap<V> {

    /**
     * Metadata bytes, one per slot and eight per long. A byte with the high bit set marks a
     * free slot; otherwise its low seven bits hold part of the key's hash.
     */
    var metadata: LongArray = is8.a

    /** The keys array; has the same logical indexing as [metadata]. */
    var keys: LongArray = uo5.a()

    /** The values array; has the same logical indexing as [metadata]. */
    var values: Array<Any?> = py1.c

    /** The capacity is a power-of-two minus one (e.g. 7, 15, 31, 63, ...). */
    var capacity: Int = 0

    /**
     * The number of entries in this map.
     */
    var size: Int = 0

    /**
     * Returns true if the map is empty.
     */
    fun isEmpty(): Boolean = size == 0

    operator fun get(key: Long): V? {
        // The low 7 bits of the mixed hash go into metadata. The remaining bits pick the start
        // slot, masked into 0..capacity.
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val hash2 = spread and 0x7F
        val capacity = capacity
        var index = (spread ushr 7) and capacity
        var probeOffset = 0
        // Quadratic probing with triangular numbers. Since our capacity is a power of 2 - 1,
        // we iterate over every slot.
        while (true) {
            val metadata = metadata
            // For example, index 10 reads long 1 at bit shift 16.
            val slotOffset = index shr 3
            val slotShift = (index and 0x7) shl 3
            // The eight metadata bytes starting at index, which may span two longs
            val group = ((metadata[slotOffset + 1] shl (64 - slotShift)) and (-slotShift.toLong() shr 63)) or
                (metadata[slotOffset] ushr slotShift)
            // Copies hash2 into all eight bytes. The XOR leaves zero in each byte that matches.
            val matchBits = (hash2 * 0x0101010101010101L) xor group
            // High bit set in every byte of the group that equals hash2
            var lowerBitSet = matchBits.inv() and (matchBits - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L

            while (lowerBitSet != 0L) {
                val bitSetIndex = (lowerBitSet.countTrailingZeroBits() shr 3) // get bytes index of next set bit
                val matchIndex = (bitSetIndex + index) and capacity

                // A 7-bit match is only a candidate, so the full key comparison decides.
                if (keys[matchIndex] == key) {
                    @Suppress("UNCHECKED_CAST")
                    val value = values[matchIndex] as V?
                    return value
                }
                lowerBitSet = lowerBitSet and (lowerBitSet - 1L) //remove that bit position from the following
            }

            // Only a free byte with bit 1 clear stops the search. Free bytes with bit 1 set let
            // probing continue.
            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) { // => found group bytes with sentinel value 'empty', meaning not found
                return null
            }

            // Offsets grow 8, 16, 24, so successive probes move 8, 24, 48 slots from the start.
            probeOffset += 8
            index = (index + probeOffset) and capacity
        }
    }

    /**
     * This repeats the probe in get. It is needed because get returns null both for a missing key
     * and for a key mapped to null.
     */
    fun containsKey(key: Long): Boolean {
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val hash2 = spread and 0x7F
        val capacity = capacity
        var index = (spread ushr 7) and capacity
        var probeOffset = 0
        // Quadratic probing with triangular numbers. Since our capacity is a power of 2 - 1,
        // we iterate over every slot.
        while (true) {
            val metadata = metadata
            val slotOffset = index shr 3
            val slotShift = (index and 0x7) shl 3
            // The eight metadata bytes starting at index, which may span two longs
            val group = ((metadata[slotOffset + 1] shl (64 - slotShift)) and (-slotShift.toLong() shr 63)) or
                (metadata[slotOffset] ushr slotShift)
            val matchBits = (hash2 * 0x0101010101010101L) xor group
            // High bit set in every byte of the group that equals hash2
            var lowerBitSet = matchBits.inv() and (matchBits - 0x0101010101010101L) and -0x7F7F7F7F7F7F7F80L

            while (lowerBitSet != 0L) {
                val bitSetIndex = (lowerBitSet.countTrailingZeroBits() shr 3) // get bytes index of next set bit
                val matchIndex = (bitSetIndex + index) and capacity

                if (keys[matchIndex] == key) {
                    return true
                }
                lowerBitSet = lowerBitSet and (lowerBitSet - 1L) //remove that bit position from the following
            }

            if ((group and (group.inv() shl 6) and -0x7F7F7F7F7F7F7F80L) != 0L) { // => found group bytes with sentinel value 'empty', meaning not found
                return false
            }

            probeOffset += 8
            index = (index + probeOffset) and capacity
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LongObjectScatterMap<*>) return false
        // Differing sizes cannot be equal, so the slot scan is skipped.
        if (other.size != size) return false

        val thisKeys = keys
        val thisValues = values

        val thisMetadata = metadata
        // This is the index of the last group scanned. The final long is never scanned.
        val metadataLength = thisMetadata.size - 2
        if (metadataLength >= 0) {
            var index = 0
            do {
                var slot = thisMetadata[index]
                // Skip groups in which every slot is free
                if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                    // This is 7 on the last group and 8 on every other. For example, with
                    // metadataLength 1, index 0 scans 8 bytes and index 1 scans 7.
                    val numFull = 8 - ((index - metadataLength).inv() ushr 31)
                    for (i in 0 until numFull) {
                        // A byte below 128 has its high bit clear, so the slot is full.
                        if ((slot and 0xFFL) < 128L) {
                            val keyIndex = (index shl 3) + i
                            val k1 = thisKeys[keyIndex]
                            val v1 = thisValues[keyIndex]
                            // A null value only matches if the other map holds the key with a null
                            // value, not if the key is missing.
                            if (v1 == null) {
                                val v2 = other[k1]
                                if (v2 != null || !other.containsKey(k1)) return false
                            } else {
                                if (v1 != other[k1]) return false
                            }
                        }
                        // Moves the next slot's byte into the low 8 bits.
                        slot = slot shr 8
                    }
                    if (numFull != 8) break
                }
                if (index == metadataLength) break
                index++
            } while (true)
        }
        return true
    }

    override fun hashCode(): Int {
        var hash = 0

        val thisKeys = keys
        val thisValues = values

        val thisMetadata = metadata
        val metadataLength = thisMetadata.size - 2
        if (metadataLength >= 0) {
            var index = 0
            do {
                var slot = thisMetadata[index]
                if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                    val numFull = 8 - ((index - metadataLength).inv() ushr 31)
                    for (i in 0 until numFull) {
                        if ((slot and 0xFFL) < 128L) {
                            val keyIndex = (index shl 3) + i
                            val k = thisKeys[keyIndex]
                            val v = thisValues[keyIndex]
                            // The sum does not depend on slot order, so equal maps with different
                            // layouts hash alike.
                            hash += k.hashCode() xor (v?.hashCode() ?: 0)
                        }
                        slot = slot shr 8
                    }
                    if (numFull != 8) break
                }
                if (index == metadataLength) break
                index++
            } while (true)
        }
        return hash
    }

    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        val s = StringBuilder()
        s.append('{')

        val thisKeys = keys
        val thisValues = values

        val metadata = metadata
        val metadataLength = metadata.size - 2
        var index = 0
        var elementIndex = 0
        if (metadataLength >= 0) {
            do {
                var slot = metadata[index]
                if (((slot.inv() shl 7) and slot and -0x7F7F7F7F7F7F7F80L) != -0x7F7F7F7F7F7F7F80L) {
                    val numFull = 8 - ((index - metadataLength).inv() ushr 31)
                    for (i in 0 until numFull) {
                        if ((slot and 0xFFL) < 128L) {
                            val keyIndex = (index shl 3) + i
                            val k = thisKeys[keyIndex]
                            val v = thisValues[keyIndex]
                            // A value that is this map prints as "(this)", which avoids endless
                            // recursion.
                            s.append(k).append("=").append(if (v === this) "(this)" else v)
                            // No separator follows the last entry. This relies on size matching
                            // the count of full slots.
                            if (++elementIndex < size) {
                                s.append(',').append(' ')
                            }
                        }
                        slot = slot shr 8
                    }
                    if (numFull != 8) break
                }
                if (index == metadataLength) break
                index++
            } while (true)
        }
        s.append('}')
        return s.toString()
    }
}
