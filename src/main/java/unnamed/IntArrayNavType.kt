/*
 * Navigation type for an optional IntArray argument. It reads and writes the array in a Bundle and
 * parses each string value into a one-element array. It appends repeated values to the previous
 * array and compares arrays by their contents.
 */
package unnamed

import android.os.Bundle

class IntArrayNavType : rn1<IntArray?>(true) {
    @Suppress("DEPRECATION")
    override fun a(bundle: Bundle, key: String): IntArray? {
        // Yields null both when the key is absent and when it is present but maps to null.
        return if (bundle.containsKey(key) && bundle.get(key) != null) {
            bundle.getIntArray(key)
        } else {
            null
        }
    }

    override fun f(value: String): IntArray {
        return intArrayOf((ho6.d.f(value) as Number).toInt())
    }

    override fun g(value: String, previousValue: IntArray?): IntArray {
        return if (previousValue != null) {
            // Builds a new array. For example, previous [1, 2] with value "3" gives [1, 2, 3].
            previousValue + f(value)
        } else {
            f(value)
        }
    }

    override fun h(bundle: Bundle, key: String, value: IntArray?) {
        bundle.putIntArray(key, value)
    }

    override fun l(value: IntArray?): List<String> {
        return value?.map { it.toString() } ?: emptyList()
    }

    override fun b(): String = "integer[]"

    override fun k(): IntArray = intArrayOf()

    /**
     * Compares element by element, so [1, 2] equals another [1, 2]. Two nulls are equal, but null
     * does not equal an empty array.
     */
    override fun j(value: IntArray?, other: IntArray?): Boolean = value?.asList() == other?.asList()
}
