package unnamed

/**
 * Elements that are read as strings, with the conversion of a single element (implemented by
 * StringIterable).
 */
interface ConvertibleIterable : Iterable<String> {
    fun convert(element: Any?): String
}
