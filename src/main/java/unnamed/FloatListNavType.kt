/*
 * Lets navigation arguments carry a nullable list of floats. The list is stored in a Bundle as a
 * float array, or as an explicit null, and is read back the same way. From strings it is built one
 * element at a time, and repeated values are appended in order.
 */
package unnamed

import android.os.Bundle

class FloatListNavType: NullableNavType<List<Float>?>(true) {
    override val name: String
        get() = "List<Float>"

    override val defaultValue: List<Float>
        get() = emptyList()

    /**
     * Returns null both when the key is missing and when it was stored as null, so callers cannot
     * tell these two cases apart.
     */
    override fun getValue(bundle: Bundle, key: String): List<Float>? {
        val nonNullBundle = BundleReader.wrap(bundle)
        return if (BundleReader.contains(nonNullBundle, key) &&
            !BundleReader.isNull(nonNullBundle, key)
        ) {
            BundleReader.getFloatArray(nonNullBundle, key).toList()
        } else {
            null
        }
    }

    override fun parseValue(value: String): List<Float> {
        return listOf(
            NavType.FloatType.parseValue(
                value
            )
        )
    }

    /**
     * Repeated values accumulate in order: a previous [1.0] with "2.5" gives [1.0, 2.5].
     */
    override fun parseAndMerge(value: String, previousValue: List<Float>?): List<Float> {
        return if (previousValue != null) {
            previousValue + parseValue(value)
        } else {
            parseValue(value)
        }
    }

    override fun putValue(bundle: Bundle, key: String, value: List<Float>?) {
        val nonNullBundle = BundleWriter.wrap(bundle)
        if (value != null) {
            BundleWriter.putFloatArray(
                nonNullBundle,
                key,
                value.toFloatArray()
            )
        } else {
            BundleWriter.putNull(nonNullBundle, key)
        }
    }

    /**
     * A null list serializes to no strings, the same as an empty list.
     */
    override fun serializeValue(value: List<Float>?): List<String> {
        return value?.map {
            it.toString()
        } ?: emptyList()
    }

    /**
     * Compares the lists element by element. Two nulls count as equal, but a null and an empty
     * list do not.
     */
    override fun valueEquals(value: List<Float>?, other: List<Float>?): Boolean {
        val arrayA = value?.toTypedArray()
        val arrayB = other?.toTypedArray()
        return arrayA.contentEquals(arrayB)
    }
}
