/*
 * Converts a BsonRegularExpression to and from a wrapper object that holds its pattern and options
 * under a "$regularExpression" field, reusing the wrapper's generated serializer and descriptor.
 * Deserialization accepts only a BsonDecoder or mx4 and rebuilds the value through toBsonValue.
 * Serialization accepts only by4 and wraps the value first. Any other decoder or encoder throws
 * SerializationException. Both directions build a BsonValueData, whose checks reject null
 * characters.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.mongodb.kbson.BsonRegularExpression
import org.mongodb.kbson.BsonSerializationException
import org.mongodb.kbson.serialization.BsonDecoder

object BsonRegularExpressionSerializer : KSerializer<BsonRegularExpression>, l01 {

    private val bsonValueJsonSerializer = BsonValueJson.serializer()
    /**
     * The descriptor is the wrapper's, so formats see an object with one nested field rather than
     * a plain value.
     */
    override val descriptor = bsonValueJsonSerializer.descriptor

    override fun deserialize(decoder: Decoder): BsonRegularExpression = when (decoder) {
        is BsonDecoder, is mx4 -> bsonValueJsonSerializer.deserialize(decoder).toBsonValue()
        else -> throw SerializationException("Unknown decoder type: $decoder")
    }

    override fun serialize(encoder: Encoder, value: BsonRegularExpression) {
        when (encoder) {
            is by4 -> bsonValueJsonSerializer.serialize(encoder, BsonValueJson(value))
            else -> throw SerializationException("Unknown encoder type: $encoder")
        }
    }

    @Serializable
    @SerialName("org.mongodb.kbson.serialization.BsonRegularExpressionSerializer.BsonValueData")
    data class BsonValueData(val pattern: String, val options: String) {
        init {
            if (pattern.contains(Char.MIN_VALUE)) {
                throw BsonSerializationException("Invalid key: 'pattern' contains null byte: $pattern")
            }
            if (options.contains(Char.MIN_VALUE)) {
                throw BsonSerializationException("Invalid key: 'options' contains null byte: $options")
            }
        }
        companion object
    }

    @Serializable
    @SerialName("org.mongodb.kbson.serialization.BsonRegularExpressionSerializer.BsonValueJson")
    private data class BsonValueJson(
        @SerialName("\$regularExpression")
        val data: BsonValueData
    ) {
        constructor(bsonValue: BsonRegularExpression) : this(
            BsonValueData(
                pattern = bsonValue.pattern,
                options = bsonValue.options
            )
        )

        fun toBsonValue(): BsonRegularExpression = BsonRegularExpression(data.pattern, data.options)

        companion object
    }
}
