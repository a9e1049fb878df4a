/*
 * BsonDecoder that flattens the document's entries into one array of alternating key strings and
 * values, then hands them out by a running index.
 */
package unnamed

import org.mongodb.kbson.BsonArray
import org.mongodb.kbson.BsonDocument
import org.mongodb.kbson.BsonString
import org.mongodb.kbson.BsonValue
import org.mongodb.kbson.serialization.BsonDecoder

/** Decodes a document as a flat sequence of alternating keys and values. */
class ys5(
    bsonDocument: BsonDocument,
    override val serializersModule: xz8,
    ignoreUnknownKeys: Boolean
) : BsonDecoder(bsonDocument, serializersModule, ignoreUnknownKeys) {

    private val elements: BsonArray

    private var elementIndex = 0

    init {
        val elements = mutableListOf<BsonValue>()
        bsonDocument.entries.forEach {
            elements += listOf(BsonString(it.key), it.value)
        }

        this.elements = BsonArray(elements.toList())
    }

    override fun currentValue(): BsonValue {
        return elements[elementIndex - 1]
    }

    /**
     * Returns the index, then advances it, so {a: 1} yields 0 for key a, 1 for its value, then -1;
     * currentValue reads the element just returned and must follow this call.
     */
    override fun decodeElementIndex(descriptor: uy8): Int {
        return if (elementIndex < elements.size) {
            elementIndex++
        } else {
            -1
        }
    }
}
