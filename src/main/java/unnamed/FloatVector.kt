/*
 * Abstract float storage with indexed reads and writes, copying and clearing.
 */
package unnamed

internal sealed class FloatVector {

    abstract val size: Int

    abstract fun getFloat(index: Int): Float

    abstract fun setFloat(index: Int, value: Float)

    abstract fun copy(): FloatVector

    abstract fun clear()
}
