package unnamed

object StringUtils {
    private val pluralRegex = """\((\w+)\)""".toRegex()

    /**
     * Units carry their plural ending in brackets, e.g. "clove(s)": up to a quantity of 1 the
     * bracket is dropped ("clove"), above 1 its content is kept ("cloves").
     */
    fun pluralize(text: String, quantity: Float): String =
        text.replace(pluralRegex, if (quantity <= 1) "" else "$1")
}
