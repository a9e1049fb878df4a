/*
 * Turns each primitive array type into a new array of boxed values with the same length and order.
 * Each to...Objects method forwards to its matching box... method, which copies one element at a
 * time.
 */
package unnamed

object PrimitiveArrays {

    fun toBooleanObjects(value: BooleanArray): Array<Boolean> {
        return boxBooleans(value)
    }

    fun toByteObjects(value: ByteArray): Array<Byte> {
        return boxBytes(value)
    }

    fun toDoubleObjects(value: DoubleArray): Array<Double> {
        return boxDoubles(value)
    }

    fun toFloatObjects(value: FloatArray): Array<Float> {
        return boxFloats(value)
    }

    fun toIntegerObjects(value: IntArray): Array<Int> {
        return boxInts(value)
    }

    fun toLongObjects(value: LongArray): Array<Long> {
        return boxLongs(value)
    }

    fun boxBooleans(value: BooleanArray): Array<Boolean> {
        // An empty input gives an empty array. Changes made to either array later do not show in
        // the other.
        return Array(value.size) { value[it] }
    }

    fun boxBytes(value: ByteArray): Array<Byte> {
        return Array(value.size) { value[it] }
    }

    fun boxDoubles(value: DoubleArray): Array<Double> {
        return Array(value.size) { value[it] }
    }

    fun boxFloats(value: FloatArray): Array<Float> {
        return Array(value.size) { value[it] }
    }

    fun boxInts(value: IntArray): Array<Int> {
        return Array(value.size) { value[it] }
    }

    fun boxLongs(value: LongArray): Array<Long> {
        return Array(value.size) { value[it] }
    }

    internal val TAG: String = LogTags.tagWithPrefix("Data")
}
