package unnamed

import java.util.Locale

/**
 * Data class representing a parameter in a header value.
 */
data class HeaderValueParam(
    val name: String,   // The name of the parameter.
    val value: String,  // The value of the parameter.
    val escapeValue: Boolean, // Indicates whether the value should be escaped.
) {
    /**
     * escapeValue defaults to false.
     */
    constructor(name: String, value: String) : this(name, value, false)

    /**
     * Checks if this [HeaderValueParam] is equal to another object.
     *
     * @param other The other object to compare.
     * @return True if the objects are equal, false otherwise.
     */
    override fun equals(other: Any?): Boolean {
        // Name and value are compared without case, and escapeValue is ignored, so two params that
        // differ only in escaping are equal.
        if (other is HeaderValueParam) {
            // Compare names and values ignoring case
            return other.name.equals(name, ignoreCase = true) &&
                    other.value.equals(value, ignoreCase = true)
        }
        return false
    }

    /**
     * Computes the hash code for this [HeaderValueParam].
     *
     * @return The hash code.
     */
    override fun hashCode(): Int {
        // Case-insensitive, matching equals
        var hash = name.lowercase(Locale.ROOT).hashCode()
        // Both parts are lowercased to stay consistent with the case-insensitive equals. The
        // result works out to 32 * nameHash + valueHash.
        hash += 31 * hash + value.lowercase(Locale.ROOT).hashCode()
        return hash
    }
}
