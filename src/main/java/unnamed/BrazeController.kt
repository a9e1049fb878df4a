package unnamed

import android.content.Context
import com.braze.Braze

/**
 * The app's hand on Braze (push, in-app messages, email): the current Braze user's attributes,
 * its identity and the flush of queued data.
 */
class BrazeController(private val context: Context) {

    private val braze: Braze get() = Braze.getInstance(context)

    fun setEmail(email: String) {
        braze.currentUser?.setEmail(email)
    }

    fun setCountry(country: String) {
        braze.currentUser?.setCountry(country)
    }

    fun setLanguage(language: String) {
        braze.currentUser?.setLanguage(language)
    }

    fun setLocation(latitude: Double, longitude: Double, altitude: Double, accuracy: Double) {
        braze.currentUser?.setLastKnownLocation(latitude, longitude, altitude, accuracy)
    }

    fun updateUser(externalId: String, hashedEmail: String, firstName: String, lastName: String, language: String) {
        braze.changeUser(externalId)
        braze.currentUser?.apply {
            addAlias(hashedEmail, "hashedId")
            setFirstName(firstName)
            setLastName(lastName)
            setLanguage(language)
        }
        braze.requestImmediateDataFlush()
    }

    /** RevenueCat's reserved attributes that tie its customer to the Braze user of this email. */
    fun createRevenueCatAttributes(email: String): Map<String, String> = mapOf(
        "\$brazeAliasName" to email,
        "\$brazeAliasLabel" to "placeholderEmail",
    )

    /** Gives the anonymous Braze user its placeholder email and sends it at once. */
    fun flushUser(email: String) {
        braze.currentUser?.addAlias(email, "placeholderEmail")
        setEmail(email)
        flush()
    }

    fun flush() {
        braze.requestImmediateDataFlush()
    }
}
