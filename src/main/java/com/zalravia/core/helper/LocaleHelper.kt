/*
 * Keeps the app's language and country in default shared preferences, falling back to the device's
 * first preferred locale and then to en/US. Builds Locale objects and configuration contexts from
 * that pair. Reads such as getLocale and createCurrentContext re-read preferences on each call, so
 * they reflect the latest setLanguage or setCountry. Those setters save first and then call
 * createLocalizedContext, which also changes the JVM default locale. A separate English context
 * serves English-only lookups, and country codes map to temperature and volume units.
 */
package com.zalravia.core.helper

import android.content.Context
import android.content.res.Configuration
import android.telephony.TelephonyManager
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.preference.PreferenceManager
import com.zalravia.core.enums.Measurement
import com.zalravia.core.enums.Temperature
import java.time.temporal.WeekFields
import java.util.Locale
import androidx.core.os.LocaleListCompat

class LocaleHelper(private val context: Context) {

    /**
     * Resources read through this configuration resolve in English whatever locale is saved, so
     * getEnglishString and getEnglishQuantityString always return English text.
     */
    private val englishLocaleConfiguration by lazy {
        Configuration(context.resources.configuration).apply {
            setLocale(Locale.ENGLISH)
        }
    }
    /**
     * Built once per helper on first use, so later locale changes never reach it.
     */
    val englishLocaleContext by lazy { context.createConfigurationContext(englishLocaleConfiguration) }

    fun getEnglishQuantityString(@PluralsRes stringRes: Int, quantity: Int): String {
        // quantity is both the plural selector and the format argument, so a "%d items" plural
        // with 3 picks the other form and renders "3 items".
        return englishLocaleContext.resources.getQuantityString(stringRes, quantity, quantity)
    }

    fun getEnglishString(@StringRes stringRes: Int): String {
        return englishLocaleContext.getString(stringRes)
    }

    fun getFirstDayOfWeek(): Int {
        // DayOfWeek.value runs from 1 (Monday) to 7 (Sunday); for example en_US starts on Sunday
        // and yields 7, while de_DE yields 1.
        return WeekFields.of(getLocale()).firstDayOfWeek.value
    }

    fun getSavedLanguage(): String {
        // A missing key falls back to the device language if it is supported, else en; a stored
        // null also yields en.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(LANGUAGE_KEY, getDefaultLanguage())
            ?: defaultLanguage
    }

    fun getLanguageOrDefault(language: String): String {
        // Keeps language only when it equals the saved one: with de saved and fr passed in, the
        // result is en.
        return if (getSavedLanguage() != language) defaultLanguage else language
    }

    fun getSavedCountry(): String {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(COUNTRY_KEY, getDefaultCountry()) ?: defaultCountry
    }

    fun getLocale(): Locale {
        return Locale(getSavedLanguage(), getSavedCountry())
    }

    private fun saveLocale(language: String?, country: String?) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(LANGUAGE_KEY, language)
            .putString(COUNTRY_KEY, country)
            .apply()
    }

    fun createCurrentContext(): Context {
        return createLocalizedContext(
            getSavedLanguage(),
            getSavedCountry()
        )
    }

    fun getNetworkCountry(): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return manager?.networkCountryIso?.takeIf { it.isNotEmpty() } ?: getDefaultCountry()
    }

    fun getDefaultCountry(): String {
        // Only a null first locale reaches US; a locale without a country returns an empty string.
        return LocaleListCompat.getDefault()[0]?.country ?: defaultCountry
    }

    fun getDefaultLanguage(): String {
        val language = LocaleListCompat.getDefault()[0]?.language ?: defaultLanguage
        return if (!supportedLanguages.contains(language))
            defaultLanguage
        else
            language
    }

    fun setCountry(country: String) {
        // Saves before rebuilding so later reads see the new country; the built context isn't
        // kept, and only its Locale.setDefault effect lasts.
        saveLocale(getSavedLanguage(), country)
        createLocalizedContext(getSavedLanguage(), country)
    }

    fun setLanguage(language: String) {
        saveLocale(language, getSavedCountry())
        createLocalizedContext(language, getSavedCountry())
    }

    @Suppress("DEPRECATION")
    private fun createLocalizedContext(language: String, country: String): Context {
        val locale = Locale(language, country)
        // Changes the process-wide default locale, which affects any code that formats with
        // Locale.getDefault().
        Locale.setDefault(locale)

        val configuration = Configuration(context.resources.configuration).apply {
            setLocale(locale)
        }
        return context.createConfigurationContext(configuration)
    }

    fun getTemperature(country: String): Temperature {
        // Exact, case-sensitive match on lowercase codes: "us" gives FAHRENHEIT, while "US" or
        // "de" give CELSIUS.
        return when (country) {
            "us", "ky", "lr", "pw", "fm", "mh", "bs", "bz" -> {
                Temperature.FAHRENHEIT
            }

            else -> {
                Temperature.CELSIUS
            }
        }
    }

    fun getMeasurement(country: String): Measurement {
        return when (country) {
            "lr", "mm", "us" -> {
                Measurement.OZ
            }

            else -> {
                Measurement.ML
            }
        }
    }

    companion object {
        private const val LANGUAGE_KEY = "LANGUAGE_KEY"
        private const val COUNTRY_KEY = "COUNTRY_KEY"
        private const val defaultLanguage = "en"
        private const val defaultCountry = "US"

        val supportedLanguages = listOf("de", "en", "es", "fr", "pt")
    }

}
