/*
 * Lists the supported languages and switches the app to a chosen one. loadCountries turns each
 * supported language code into a code and display-name pair for the inherited search list.
 * changeLanguage runs on the injected dispatcher (IO by default). It clears cached strings and
 * user data, stores the new code and logs the old and new values. It then reloads the FAQ under
 * the new locale and updates the identity profile.
 */
package com.zalravia.profile.settings.language

import android.content.Context
import android.content.res.Configuration
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.InfoItem
import com.zalravia.core.repository.UserRepository
import com.zalravia.profile.R
import com.zalravia.profile.account.SearchListViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Country
import unnamed.LocaleManager
import unnamed.SubscriptionRepository
import unnamed.UserIdentityManager
import java.util.Locale

class EditLanguageViewModel(
    private val analytics: Analytics,
    private val analyticsState: UserIdentityManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val localeHelper: LocaleManager,
    private val subscriptionRepository: SubscriptionRepository,
    private val userRepository: UserRepository,
) : SearchListViewModel() {

    override fun loadCountries(): List<Country> {
        return LocaleManager.getSupportedLanguages().map { lang ->
            val displayLanguage = Locale(lang).displayLanguage
            Country(lang, displayLanguage)
        }
    }

    fun changeLanguage(context: Context, languageCode: String) {
        viewModelScope.launch(dispatcher) {
            // The copy is needed so that setting the locale below leaves the context's own
            // configuration unchanged. Despite its name, this copy carries the new locale into
            // resetFAQ.
            val oldConfig = Configuration(context.resources.configuration)
            // clear cache
            subscriptionRepository.clearStrings()
            userRepository.clearUserData()
            // This has to be read before setLanguage so that analytics receives the previous
            // value.
            val oldLocale = localeHelper.getLanguage()
            oldConfig.setLocale(Locale(languageCode))
            localeHelper.setLanguage(languageCode)
            analytics.trackLanguageChanged(before = oldLocale, after = languageCode)
            resetFAQ(context, oldConfig)
            analyticsState.setBrazeLanguage(languageCode)
            analyticsState.updateUserProfile()
        }
    }


    private suspend fun resetFAQ(
        context: Context,
        oldConfig: Configuration,
    ) {
        userRepository.clearFaq()
        // Resources from this context resolve raw files against the new locale.
        val faqResourcesContext = context.createConfigurationContext(oldConfig)
        val faqContentRes = faqResourcesContext.resources
        try {
            val faqInputAsString = faqContentRes
                .openRawResource(
                    /* resId= */ R.raw.hfaq
                )
                .bufferedReader()
                .use { it.readText() }
            val faqContent = Gson().fromJson(faqInputAsString, InfoItem::class.java)
            // A null parse result, such as from empty input, saves nothing.
            faqContent?.let { userRepository.saveFaqItem(it) }
        } catch (e: Exception) {
            // On failure the FAQ stays empty after the clear above.
            e.printStackTrace()
        }
    }
}
