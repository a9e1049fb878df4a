package unnamed

/** Two floats packed into one long: the first in the high 32 bits, the second in the low 32 bits. */
@ObfuscatedAnnotation
@JvmInline
value class PackedFloat private constructor(private val packedValue: Long) {
    val x: Float
        get() = Float.fromBits((packedValue shr 32).toInt())

    val y: Float
        get() = Float.fromBits((packedValue and 0xffffffffL).toInt())

    companion object {
        // Both halves hold NaN bits, so x and y read as NaN. NaN never equals itself, so test with
        // isNaN.
        val Unspecified = PackedFloat(
            (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
        )
    }
}
