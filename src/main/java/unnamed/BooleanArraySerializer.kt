/*
 * Serializes BooleanArray values element by element. It decodes one element at a time into a
 * builder and encodes elements in index order.
 */
package unnamed

/** Serializer for [BooleanArray] values. */
object BooleanArraySerializer :
    tq7<Boolean, BooleanArray, b60>(x11.u(d60.a)), g55<BooleanArray> {
    override fun BooleanArray.e(): Int = size

    override fun r(): BooleanArray {
        return BooleanArray(0)
    }

    override fun h(decoder: gv1, index: Int, builder: b60, checkIndex: Boolean) {
        builder.e(decoder.D(descriptor, index))
    }

    override fun BooleanArray.k(): b60 = b60(this)

    override fun u(encoder: hv1, content: BooleanArray, size: Int) {
        // Only the first size elements are written, each at its own index.
        for (i in 0 until size)
            encoder.k(descriptor, i, content[i])
    }

}
