/*
 * Holds three mutable floats as an AnimationVector with index access, a zeroed factory, reset, and
 * equality that compares each value.
 */
package unnamed

/**
 * Vector with 3 entries
 */
class AnimationVector3D(
    @JvmField
    var v1: Float,
    @JvmField
    var v2: Float,
    @JvmField
    var v3: Float
) : AnimationVector() {
    override val size: Int = 3

    /**
     * Indices other than 0, 1 or 2 read as 0f, and set ignores them, so out-of-range access never
     * throws.
     */
    override fun get(index: Int): Float = when (index) {
        0 -> v1
        1 -> v2
        2 -> v3
        else -> 0f
    }

    override fun set(index: Int, value: Float) {
        when (index) {
            0 -> v1 = value
            1 -> v2 = value
            2 -> v3 = value
        }
    }

    /**
     * Returns a new zeroed instance rather than a copy of this vector's values.
     */
    override fun newVector(): AnimationVector3D = AnimationVector3D(0f, 0f, 0f)
    override fun reset() {
        v1 = 0f
        v2 = 0f
        v3 = 0f
    }

    override fun hashCode(): Int {
        var result = v1.hashCode()
        result = 31 * result + v2.hashCode()
        result = 31 * result + v3.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean =
        other is AnimationVector3D &&
            other.v1 == v1 &&
            other.v2 == v2 &&
            other.v3 == v3

    override fun toString(): String {
        return "AnimationVector3D: v1 = $v1, v2 = $v2, v3 = $v3"
    }
}
