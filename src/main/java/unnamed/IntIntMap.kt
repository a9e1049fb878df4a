package unnamed

/**
 * Open-addressing map with one control byte per slot. A byte below 0x80 is full and holds a 7-bit
 * hash tag. A byte with the high bit set and bit 1 clear is empty, and it ends a probe.
 */
sealed class IntIntMap {
    // control bytes, eight slots to a long; keys and values are kept in separate arrays
    // indexed by slot
    internal var controls = EmptyMetadata
    internal var keys = EmptyInts
    internal var values = EmptyInts
    internal var mask = 0

    val capacity: Int
        get() = mask

    val isEmpty: Boolean
        get() = size == 0

    var size = 0
        protected set

    /**
     * Returns `true` if the specified [key] is mapped.
     */
    operator fun contains(key: Int): Boolean {
        return findIndex(key) >= 0
    }

    /**
     * Returns the value associated with the specified [key] if it exists,
     * otherwise returns [defaultValue].
     */
    fun getOrDefault(key: Int, defaultValue: Int): Int {
        val index = findIndex(key)
        return if (index >= 0) {
            values[index]
        } else {
            defaultValue
        }
    }

    /**
     * Returns the value associated with the specified [key] if it exists,
     * otherwise throws an exception.
     */
    operator fun get(key: Int): Int {
        val index = findIndex(key)
        if (index < 0) Logger.fail("Cannot find value for key $key")
        return values[index] // Will throw if index == -1, aka key was absent
    }


    /**
     * Returns the index of the specified [key] in the map,
     * or -1 if the [key] is not in the map. The index can
     * be used with [keys] or [values] but is in general not stable
     * across mutation.
     */
    fun findIndex(key: Int): Int {
        // scramble the hash: the low 7 bits are the tag kept in the control bytes,
        // the remaining bits pick the slot where probing starts
        val hash = key.hashCode() * -862048943
        val scrambled = hash xor (hash shl 16)

        val _controls = controls
        val _keys = keys

        val hash2 = scrambled and 0x7f
        val probeMask = mask

        var probeOffset = 0
        // ushr 7 drops the tag bits, and the mask keeps the start inside the table.
        var index = (scrambled ushr 7) and probeMask

        while (true) {
            // Read 8 control bytes starting at index, which may span two longs
            val slot = index shr 3
            val bitOffset = (index and 7) shl 3
            // When bitOffset is 0, a 64-bit shift would act as a shift by 0. The mask (-bitOffset
            // shr 63) is then zero, which drops that term; for any other offset it is all ones.
            val bitmask = ((_controls[slot + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63)) or
                (_controls[slot] ushr bitOffset)

            // For every byte matching the tag, compare the actual key in the _keys array.
            val matches = (hash2 * 0x0101010101010101L) xor bitmask
            // Sets the high bit of every zero byte. A borrow can flag a false match, and the key
            // comparison below rejects it.
            var matchBits = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (matchBits != 0L) {
                // Trailing zero bits divided by 8 give the byte position in the group. Adding
                // index and masking wraps the result around the table.
                val keyIndex = ((matchBits.countTrailingZeroBits() shr 3) + index) and probeMask
                if (_keys[keyIndex] == key) {
                    return keyIndex
                }
                matchBits = matchBits and (matchBits - 1L)
            }
            // We encountered an empty slot while probing, which means the key we're looking
            // for is absent, so we can stop here
            if ((bitmask and (bitmask.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return -1
            }
            // We optimize this loop a bit to increment the index by 8 which otherwise
            // would be: probeOffset++; index += probeOffset.
            probeOffset += 8
            // The step grows by 8 each round, e.g. index + 8, then + 16, then + 24.
            index = (index + probeOffset) and probeMask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is IntIntMap) {
            return false
        }

        if (other.size != size) {
            return false
        }

        val k = keys
        val v = values
        val m = controls
        // The final long of controls is not walked; the loop ends at the group that holds only 7
        // slots.
        val lastIndex = m.size - 2
        // Walk the groups of control bytes and visit every full slot.
        for (i in 0..lastIndex) {
            var slot = m[i]
            // A group is skipped only when every byte has the high bit set and bit 0 clear, since
            // such a group has no full slot.
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group holds only 7 slots
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (i shl 3) + j
                        val key = k[index]
                        val value = v[index]
                        val otherIndex = other.findIndex(key)
                        // Sizes are already equal, so finding every entry of this map in other is
                        // enough.
                        if (otherIndex < 0 || value != other.values[otherIndex]) {
                            return false
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    return true
                }
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        val k = keys
        val v = values
        val m = controls
        val lastIndex = m.size - 2
        // Walk the groups of control bytes and visit every full slot.
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group holds only 7 slots
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val index = (i shl 3) + j
                        // Summing key XOR value ignores slot order, so equal maps hash the same
                        // whatever their layout.
                        result += k[index].hashCode() xor v[index].hashCode()
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    return result
                }
            }
        }
        return result
    }

    override fun toString(): String {
        if (isEmpty) {
            return "{}"
        }

        val s = StringBuilder().append('{')
        var count = 0
        val k = keys
        val v = values
        val m = controls
        val lastIndex = m.size - 2
        // Walk the groups of control bytes and visit every full slot.
        for (i in 0..lastIndex) {
            var slot = m[i]
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // the last group holds only 7 slots
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    if ((slot and 0xFFL) < 0x80L) {
                        val offset = (i shl 3) + j
                        s.append(k[offset]).append('=').append(v[offset])
                        // The separator goes only between entries; size tells when the last one is
                        // written.
                        if (++count < size) {
                            s.append(',').append(' ')
                        }
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) {
                    break
                }
            }
        }
        return s.append('}').toString()
    }
}
