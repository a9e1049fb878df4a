/*
 * Wraps a string so that equality and hashing ignore case, which lets it act as a case-insensitive
 * map or set key.
 */
package unnamed

class CaseInsensitiveString(val content: String) {
    private val lowerCaseHash = content.lowercase().hashCode()
    override fun equals(other: Any?): Boolean = (other as? CaseInsensitiveString)?.content.equals(other = content, ignoreCase = true)
    override fun hashCode(): Int = lowerCaseHash
    override fun toString(): String = content
}
