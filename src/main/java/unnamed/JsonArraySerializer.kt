/*
 * Serializes and deserializes JsonArray values as lists of JSON elements through
 * JsonElementSerializer, and works only with JSON encoders and decoders.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray

internal object JsonArraySerializer : KSerializer<JsonArray> {
    // Delegates to the element list descriptor, reporting the JsonArray serial name
    object JsonArrayDescriptor : SerialDescriptor by ListSerializer(JsonElementSerializer).descriptor {
        @ExperimentalSerializationApi
        override val serialName: String = "kotlinx.serialization.json.JsonArray"
    }

    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArray {
        // The verify call comes before any element is read, so a decoder of another kind fails
        // before decoding starts.
        decoder.verifyJsonDecoder()
        return JsonArray(ListSerializer(JsonElementSerializer).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonArray) {
        encoder.verifyJsonEncoder()
        // A JsonArray is itself a List of elements, so it goes straight to the list serializer
        // with no copying step.
        ListSerializer(JsonElementSerializer).serialize(encoder, value)
    }
}
