/*
 * Serializes BSON null values. Decoding reads a BsonDocumentObject through its serializer, throws
 * the result away and returns the BsonNull singleton. Encoding writes a plain null through a
 * KBsonEncoder, and any other decoder or encoder type raises SerializationException.
 */
package unnamed

import kotlinx.serialization.SerializationException

import org.mongodb.kbson.BsonNull
import org.mongodb.kbson.serialization.BsonDecoder

public object BsonNullSerializer : KSerializer<BsonNull>, SerializerMarker {
    private val serializer: KSerializer<BsonDocumentObject> = BsonDocumentObject.serializer()

    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): BsonNull {
        when (decoder) {
            is BsonDecoder, is KBsonDecoder -> {
                // The decoded object is read only to move the decoder past the value; its content
                // is dropped.
                serializer.deserialize(decoder)
                return BsonNull
            }
            else -> throw SerializationException("Unknown decoder type: $decoder")
        }
    }

    override fun serialize(encoder: Encoder, value: BsonNull) {
        when (encoder) {
            is KBsonEncoder -> encoder.encodeNull()
            else -> throw SerializationException("Unknown encoder type: $encoder")
        }
    }
}
