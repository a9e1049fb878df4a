/*
 * Holds a JSON primitive as its body's string form plus a flag saying whether it is a quoted
 * string. Equality and hashing use only that flag and the content, so coerceToInlineType never
 * affects them.
 */
package unnamed

public class JsonLiteral internal constructor(
    body: Any,
    public override val isString: Boolean,
    internal val coerceToInlineType: SerialDescriptor? = null
) : JsonPrimitive() {

    init {
        // A coercion target is accepted only if its descriptor is inline; null means no coercion.
        require(coerceToInlineType == null || coerceToInlineType.isInline)
    }

    public override val content: String = body.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is JsonLiteral) return false

        if (isString != other.isString) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isString.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }

    override fun toString(): String {
        // String literals print quoted, so content abc with isString true prints as "abc".
        if (isString) return buildString { printQuoted(content) }
        return content
    }
}
