/*
 * Switches the app language and supplies a filterable list of supported languages to the screen.
 * changeLanguage uses one Realm instance to clear stored content and zero the fetch timestamps,
 * records the current language, and applies the new locale to a copy of the configuration. It then
 * stores the choice through localeHelper and reloads info items from a raw JSON resource resolved
 * under that locale. After that it tracks the change and resets analytics state. Results reach the
 * UI only as UiEvent values sent through a buffered channel and exposed as eventFlow.
 */
package com.zalravia.app.zalravia.fragments.language

import android.content.Context
import android.content.res.Configuration
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.models.InfoItem
import com.zalravia.core.analytics.Analytics
import com.zalravia.core.data.model.Author
import com.zalravia.core.data.model.Campaign
import com.zalravia.core.data.model.FoodblogCampaign
import com.zalravia.core.data.model.Ingredient
import com.zalravia.core.data.model.LastSearchedIngredient
import com.zalravia.core.data.model.mealplanner.MealPlannerDay
import com.zalravia.core.data.model.MealplannerTheme
import com.zalravia.core.data.model.Recipe
import com.zalravia.core.data.model.RecipeIngredient
import com.zalravia.core.data.model.SponsoredIngredient
import com.zalravia.core.data.model.Step
import com.zalravia.core.data.model.StepIngredient
import com.zalravia.core.data.model.Survey
import com.zalravia.core.data.model.UserSettings
import io.realm.Realm
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import unnamed.AnalyticsState
import unnamed.LanguageAdapterItem.LanguageItem
import unnamed.LocaleHelper
import java.util.Locale

class LanguageViewModel constructor(
    private val localeHelper: LocaleHelper,
    private val analytics: Analytics,
    private val analyticsState: AnalyticsState
) : ViewModel() {

    /**
     * With receiveAsFlow, each event goes to a single collector and is not replayed, so an event
     * sent while nothing collects waits in the buffer.
     */
    private val events: Channel<UiEvent> = Channel(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    sealed class UiEvent {
        data class UpdateAdapter(val data: List<LanguageItem>) : UiEvent()
        object NavigateBack : UiEvent()
    }

    fun changeLanguage(
        context: Context,
        after: String
    ) {
        // use closes this Realm instance when the block ends, even if a step inside throws.
        Realm.getDefaultInstance().use { realm ->
            UserSettings.getUserSettings(realm).let { user ->
                realm.executeTransaction { resetRealmData(user, it) }
            }
            // Read before setLanguage so the analytics event gets the old value, not the new one.
            val fromLanguage = localeHelper.currentLanguage()

            // The copy leaves the context's own configuration untouched; Locale(after) with after
            // = "de" gives a language-only locale with no country.
            val configuration = Configuration(context.resources.configuration)
            with(configuration) {
                setLocale(Locale(after))
            }
            localeHelper.setLanguage(after)

            // Passes the copied configuration so info items load from resources for the new locale
            // even though the context itself still has the old one.
            applyConfiguration(context, realm, configuration)

            analytics.trackLanguageChanged(
                fromLanguage = fromLanguage,
                toLanguage = after
            )
            analyticsState.reset()
        }

        // Sent after the Realm block has finished, in viewModelScope, so the suspending send does
        // not block the caller.
        viewModelScope.launch {
            events.send(UiEvent.NavigateBack)
        }
    }

    private fun applyConfiguration(
        context: Context,
        realm: Realm,
        configuration: Configuration
    ) {
        realm.executeTransaction {
            loadInfoItems(context, configuration, it)
        }
    }

    /**
     * A null query yields every supported language; display names come from Locale.displayLanguage
     * in the default locale, e.g. "German" for "de" under an English default.
     */
    fun updateAdapterItems(query: String? = null) {
        val languages = LocaleHelper.supportedLanguages().map {
            val displayName = Locale(it).displayLanguage
            LanguageItem(it, displayName)
        }

        // Matching ignores case and uses the display name, not the code, so "ger" matches German;
        // an empty query matches all.
        val adapterItems = query?.let {
            languages.filter { it1 ->
                it1.displayName.contains(query, ignoreCase = true)
            }
        } ?: languages

        viewModelScope.launch {
            events.send(UiEvent.UpdateAdapter(adapterItems))
        }
    }

    companion object {
        /**
         * Must run inside the transaction opened in changeLanguage; every object of each listed
         * class is deleted, not only those tied to one language.
         */
        private fun resetRealmData(
            user: UserSettings,
            realm: Realm
        ) {
            user.lastDailyFetch = 0
            user.lastIngredientsFetch = 0
            realm.delete(LastSearchedIngredient::class.java)
            realm.delete(Campaign::class.java)
            realm.delete(FoodblogCampaign::class.java)
            realm.delete(Survey::class.java)
            realm.delete(MealPlannerDay::class.java)
            realm.delete(MealplannerTheme::class.java)
            realm.delete(Recipe::class.java)
            realm.delete(Step::class.java)
            realm.delete(SponsoredIngredient::class.java)
            realm.delete(RecipeIngredient::class.java)
            realm.delete(Ingredient::class.java)
            realm.delete(StepIngredient::class.java)
            realm.delete(Author::class.java)
        }

        private fun loadInfoItems(
            context: Context,
            configuration: Configuration,
            realm: Realm
        ) {
            // Removes all existing InfoItems so the new import does not mix with entries from the
            // previous locale.
            realm.where(InfoItem::class.java)
                .findAll().also { results ->
                    results.deleteAllFromRealm()
                }

            // The configuration context resolves R.raw.info_items under the new locale, picking a
            // locale-qualified variant if one exists.
            val resources = context.createConfigurationContext(configuration).resources

            // Any exception is printed and not rethrown, so the surrounding transaction still
            // commits the deletion above.
            try {
                realm.createAllFromJson(
                    InfoItem::class.java,
                    resources.openRawResource(R.raw.info_items)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
