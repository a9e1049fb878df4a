/*
 * Builds inspector payloads as JSON and posts them in the background to the Avo inspector
 * endpoint, dropping a share of them by a sample rate. sendEvent and sendMeta each check the rate,
 * fill a JSONObject and start a SendTask. After a 200 response, the task reads the sa field from
 * the reply and stores it back through its callback, so later sends are sampled at the server's
 * rate. Any network or parse failure is swallowed and leaves the rate unchanged.
 */
package sh.avo

import android.os.AsyncTask

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import javax.net.ssl.HttpsURLConnection

import org.json.JSONArray
import org.json.JSONObject

import unnamed.ExpectedMinMessage
import unnamed.InspectorMessage

object AvoInvoke {

    /**
     * Volatile because SendTask writes it from a background thread while senders read it on the
     * caller's thread; it starts at 1.0, so every call is sent until a reply changes it.
     */
    @Volatile
    private var sampleRate = 1.0

    fun sendEvent(eventId: String, hash: String, messages: List<InspectorMessage>) {
        // With sampleRate 0.25, Math.random() in [0,1) passes about one call in four; a rate of 0
        // or less sends nothing.
        if (sampleRate > 0 && Math.random() < sampleRate) {
            val inspectorData = JSONObject()
            inspectorData.put("ac", "AVO_AC_PLACEHOLDER")
            inspectorData.put("br", "master")
            inspectorData.put("en", "dev")
            inspectorData.put("ev", eventId)
            inspectorData.put("ha", hash)
            inspectorData.put("sc", "AVO_SC_PLACEHOLDER")
            inspectorData.put("se", formatDate(Date()))
            inspectorData.put("so", "AVO_SO_PLACEHOLDER")
            inspectorData.put("va", messages.isEmpty())
            inspectorData.put("or", "event")

            val migratedPropertiesArray = JSONArray()
            for (property in messages) {
                val propertyObj = JSONObject()
                // Messages of other types still add an empty object, so the array length always
                // equals messages.size.
                if (property is ExpectedMinMessage) {
                    propertyObj.put("tag", "expectedMin")
                    propertyObj.put("propertyId", property.propertyId)
                }
                migratedPropertiesArray.put(propertyObj)
            }
            inspectorData.put("me", migratedPropertiesArray)

            SendTask(inspectorData, { sampleRate = it }).execute()
        }
    }

    fun sendMeta(type: String, messages: List<InspectorMessage>) {
        if (sampleRate > 0 && Math.random() < sampleRate) {
            val inspectorData = JSONObject()
            inspectorData.put("ac", "AVO_AC_PLACEHOLDER")
            inspectorData.put("br", "master")
            inspectorData.put("en", "dev")
            inspectorData.put("ty", type)
            inspectorData.put("sc", "AVO_SC_PLACEHOLDER")
            inspectorData.put("se", formatDate(Date()))
            inspectorData.put("so", "AVO_SO_PLACEHOLDER")
            inspectorData.put("va", messages.isEmpty())
            inspectorData.put("me", JSONArray())

            SendTask(inspectorData, { sampleRate = it }).execute()
        }
    }

    class SendTask(
        private val json: JSONObject,
        private val onComplete: (sampleRate: Double) -> Unit
    ) :
        AsyncTask<String?, Void?, Void?>() {

        override fun doInBackground(vararg parts: String?): Void? {
            try {
                val url = URL("https://api.avo.app/i")
                val conn = url.openConnection() as HttpsURLConnection
                try {

                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")

                // Send data
                OutputStreamWriter(conn.outputStream).use { os ->
                    os.write(json.toString())
                    os.flush()
                }

                // Any other status code skips reading the body, so the rate stays as it was.
                if (conn.responseCode == HttpsURLConnection.HTTP_OK) {
                    val reader = BufferedReader(InputStreamReader(conn.inputStream))
                    reader.use {
                        val resultString = StringBuffer()
                        var line = it.readLine()
                        while (line != null) {
                            resultString.append(line)
                            line = reader.readLine()
                        }
                        reader.close()
                        val result = JSONObject(resultString.toString())
                        // getDouble throws if the reply lacks sa or its value isn't numeric; the
                        // outer catch then drops the error.
                        onComplete(result.getDouble("sa"))
                    }
                }
                } finally {
                    // Runs even when writing or reading throws, before the outer catch swallows
                    // the error.
                    conn.disconnect()
                }
            } catch (t: Throwable) {
            }
            return null
        }
    }

    fun formatDate(date: Date): String {
        val timeZone = TimeZone.getTimeZone("UTC")
        // Minute precision with a literal Z, so seconds are dropped and two sends in the same
        // minute share a timestamp.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US)
        dateFormat.timeZone = timeZone

        return dateFormat.format(date)
    }
}
