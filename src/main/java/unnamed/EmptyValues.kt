/*
 * Holds shared zero-length instances; getEmptyLongArray returns one array on every call.
 */
package unnamed

object EmptyValues {


    private val EMPTY_MAP = MutableIntIntMap(0)


    private val EMPTY_LONG_ARRAY = LongArray(0)


    fun getEmptyLongArray(): LongArray {
        return EMPTY_LONG_ARRAY
    }

}
