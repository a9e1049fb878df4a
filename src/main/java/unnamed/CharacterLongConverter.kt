package unnamed

/**
 * Object implementing functions to convert between Kotlin [Char] values and their stored [Long] values.
 */
object CharacterLongConverter : CompositeConverter<Char, Long>(), CoreIntConverter {
    /**
     * Stores the UTF-16 code, e.g. 'A' is stored as 65; null stays null.
     */
    override fun fromPublic(value: Char?): Long? = value?.code?.toLong()

    override fun toPublic(value: Long?): Char? = value?.toInt()?.toChar()
}
