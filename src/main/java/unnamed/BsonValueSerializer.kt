/*
 * Converts BsonInt64 to and from a wrapper that holds the number as a decimal string under the
 * field name $numberLong, delegating to the wrapper's generated serializer; unsupported encoder or
 * decoder types throw SerializationException.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.mongodb.kbson.BsonInt64
import org.mongodb.kbson.serialization.BsonDecoder

public object BsonValueSerializer : KSerializer<BsonInt64>, SerializerMarker {

    @Serializable
    @SerialName("org.mongodb.kbson.serialization.BsonInt64Serializer.BsonValueJson")
    data class BsonValueJson(@SerialName("\$numberLong") val data: String) {

        /**
         * Stores the long as its decimal text, so 42 becomes "42".
         */
        constructor(value: BsonInt64) : this(value.value.toString())

        /**
         * toLong throws NumberFormatException if the stored text is not a valid decimal long.
         */
        fun toBsonValue(): BsonInt64 = BsonInt64(data.toLong())
    }

    val valueSerializer: KSerializer<BsonValueJson> = BsonValueJson.serializer()

    override val descriptor = valueSerializer.descriptor

    /**
     * Two decoder types are accepted but only one encoder type, so some values can decode here yet
     * cannot be encoded.
     */
    override fun deserialize(decoder: Decoder): BsonInt64 = when (decoder) {
        is KBsonDecoder -> { valueSerializer.deserialize(decoder).toBsonValue() }
        is BsonDecoder  -> { valueSerializer.deserialize(decoder).toBsonValue() }
        else            -> throw SerializationException("Unknown decoder type: $decoder")
    }

    override fun serialize(encoder: Encoder, value: BsonInt64) = when (encoder) {
        is KBsonEncoder -> valueSerializer.serialize(encoder, BsonValueJson(value))
        else            -> throw SerializationException("Unknown encoder type: $encoder")
    }
}
