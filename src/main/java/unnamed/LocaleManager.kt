/*
 * Works out the app's language, country, units and first day of week from stored preferences,
 * falling back to the device locale or the network country. The setters write both preference keys
 * together, then call createContext, which also changes the process default Locale. Text lookups
 * use a separate, lazily built English configuration context, so they don't follow the stored
 * language.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.telephony.TelephonyManager
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import java.time.temporal.WeekFields
import java.util.Locale

class LocaleManager(private val context: Context) {
    companion object {
        private val SUPPORTED_LANGUAGES = listOf("de", "en", "es", "fr", "pt")

        fun getSupportedLanguages(): List<String> = SUPPORTED_LANGUAGES
    }

    // Resources are resolved through a configuration pinned to English
    private val localeConfiguration : Lazy<Configuration> = lazy { createLocaleConfiguration() }
    /**
     * Both lazies are built once per instance and cached, so later language changes never reach
     * getText or getQuantityText.
     */
    private val localeContext : Lazy<Context> = lazy { createLocaleContext() }

    private fun createLocaleConfiguration(): Configuration {
        // Copies the current configuration so the app's own configuration object is not changed.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale.ENGLISH)
        return configuration
    }

    private fun createLocaleContext() = context.createConfigurationContext(getLocaleConfiguration())

    /**
     * The stored value wins; the "US" fallback applies only if the preference read returns null.
     */
    fun getCountry() = PreferenceManager.getDefaultSharedPreferences(context).getString("COUNTRY_KEY", getDefaultCountry()) ?: "US"

    /**
     * Matches lowercase codes only: "us" gives OZ, but "US" gives ML.
     */
    fun getMeasurementForCountry(country: String) : Measurement {
        return when(country) {
            "us", "mm", "lr" -> Measurement.OZ
            else -> Measurement.ML
        }
    }

    fun getNetworkCountry() : String {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val country = telephonyManager?.networkCountryIso
        // Covers both a missing telephony service and an empty ISO code, such as when there is no
        // network.
        if(country.isNullOrEmpty()) {
            return getDefaultCountry()
        }
        return country
    }

    fun getTemperatureForCountry(country: String) : Temperature {
        return when(country) {
            "us", "bs", "ky", "pw", "bz", "mh", "fm", "lr" -> Temperature.FAHRENHEIT
            else -> Temperature.CELSIUS
        }
    }

    fun getDefaultCountry() : String {
        return LocaleListCompat.getDefault().get(0)?.country ?: "US"
    }

    fun getDefaultLanguage() : String {
        // A device language outside the supported list, such as "it", falls back to "en".
        return LocaleListCompat.getDefault().get(0)?.language?.let { language ->
            if(!SUPPORTED_LANGUAGES.contains(language)) {
                "en"
            } else {
                language
            }
        } ?: "en"
    }

    fun getLocaleConfiguration() = localeConfiguration.value
    fun getLocaleContext() = localeContext.value

    /**
     * quantity is passed twice, once to pick the plural form and once as the format argument.
     */
    fun getQuantityText(messageId: Int, quantity: Int) = getLocaleContext().resources.getQuantityString(messageId, quantity, quantity)
    fun getText(messageId: Int) = getLocaleContext().getString(messageId)

    fun getFirstDayOfWeek(): Int {
        // DayOfWeek values run from 1 for Monday to 7 for Sunday, so en-US gives 7.
        return WeekFields.of(getLocale()).firstDayOfWeek.value
    }

    fun getLanguage() = PreferenceManager.getDefaultSharedPreferences(context).getString("LANGUAGE_KEY", getDefaultLanguage()) ?: "en"

    /**
     * Returns the input only if it matches the stored language, and "en" otherwise.
     */
    fun validateLanguage(language: String) = if(getLanguage() != language) {
        "en"
    } else {
        language
    }

    fun getLocale() = Locale(getLanguage(), getCountry())

    fun isGermanSpeaking(): Boolean {
        // Compares uppercase region codes from the preference-based locale.
        return when(getLocale().country) {
            "CH", "AT", "DE" -> true
            else -> false
        }
    }

    fun saveLocale(language: String, country: String) {
        // apply() writes to disk in the background, but later reads in this process already see
        // the new values.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString("LANGUAGE_KEY", language)
            .putString("COUNTRY_KEY", country)
            .apply()
    }

    fun createCurrentContext() = createContext(getLanguage(), getCountry())

    fun setCountry(country: String) {
        saveLocale(getLanguage(), country)
        // Only Locale.setDefault has a lasting effect here, because the returned context is
        // discarded.
        createContext(getLanguage(), country)
    }

    fun setLanguage(language: String) {
        saveLocale(language, getCountry())
        createContext(language, getCountry())
    }

    fun createContext(language: String, country: String): Context {
        val locale = Locale(language, country)
        // Changes the JVM-wide default, so later default-locale formatting anywhere in the process
        // changes too.
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
