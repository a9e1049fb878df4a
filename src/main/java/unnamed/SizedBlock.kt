/*
 * Pairs a nullable size with a function that returns a BlockResult.
 */
package unnamed

class SizedBlock(
    @JvmField val size: Long?,
    @JvmField val block: () -> BlockResult
) {

    fun component1(): () -> BlockResult {
        return this.block
    }

    fun size(): Long? {
        return size
    }
}
