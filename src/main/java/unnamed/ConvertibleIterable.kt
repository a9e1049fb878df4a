package unnamed

/**
 * Elements that are read as strings, with the conversion of a single element (written from
 * StringIterable, its implementation).
 */
interface ConvertibleIterable : Iterable<String> {
    fun convert(element: Any?): String
}
