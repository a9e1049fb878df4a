package unnamed

object BitMaskUtils {
    @JvmField
    val UNINITIALIZED = Any()

    /**
     * Works on 3-bit slots: the lowest bit of each slot (and bit 31) is kept, a set high bit
     * moves down to the low bit, and the high bit stays set only when both low and high were set.
     */
    @JvmStatic
    public fun spreadBits(flags: Int): Int {
        val evenBits = flags and 0x12492492 // bits 1, 4, 7, ...
        val oddPhaseBits = flags and 0x24924924 // bits 2, 5, 8, ...
        // Example: 4 (high bit only) gives 2; 6 (both bits set) stays 6.
        return (flags and 0xc9249249.toInt()) or ((oddPhaseBits shr 1) or evenBits) or ((evenBits shl 1) and oddPhaseBits)
    }
}
