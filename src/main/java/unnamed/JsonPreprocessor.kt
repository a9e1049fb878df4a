package unnamed

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Prepares a backend JSON object before Gson maps it onto a model, so the model keeps its
 * defaults and its date fields get one form.
 */
class JsonPreprocessor {

    /**
     * Drops JSON nulls (a null would overwrite a non-null default of the model), in nested objects
     * too, and takes "_id" as "id" where the object has no "id".
     */
    fun normalize(jsonObject: JsonObject) {
        if (!jsonObject.has("id") && jsonObject.has("_id") && !jsonObject["_id"].isJsonNull) {
            jsonObject.add("id", jsonObject["_id"])
        }
        for (key in jsonObject.keySet().toList()) {
            val value = jsonObject[key]
            when {
                value == null || value.isJsonNull -> jsonObject.remove(key)
                value.isJsonObject -> normalize(value.asJsonObject)
            }
        }
    }

    /**
     * A date object ({"date": ...}) keeps its date as milliseconds in a string, the form
     * DateModel.getDateInMillis reads.
     */
    fun normalizeDate(jsonObject: JsonObject) {
        normalizeDateField(jsonObject, "date")
    }

    /**
     * Writes the field as milliseconds in a string: an ISO-8601 string, a number or a
     * {"date"|"$date": ...} object all give the same form. A missing or unreadable field is left
     * as it is.
     */
    fun normalizeDateField(jsonObject: JsonObject, field: String) {
        val value = jsonObject[field] ?: return
        val raw = when {
            value.isJsonObject -> value.asJsonObject.let { it["\$date"] ?: it["date"] } ?: return
            else -> value
        }
        if (!raw.isJsonPrimitive) return
        val primitive = raw.asJsonPrimitive
        val millis = if (primitive.isNumber) {
            primitive.asLong
        } else {
            val text = primitive.asString
            text.toLongOrNull() ?: parseIso(text) ?: return
        }
        jsonObject.add(field, JsonPrimitive(millis.toString()))
    }

    private fun parseIso(text: String): Long? {
        for (pattern in ISO_PATTERNS) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                return format.parse(text)?.time
            } catch (e: ParseException) {
                // try the next pattern
            }
        }
        return null
    }

    private companion object {
        val ISO_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd",
        )
    }
}
