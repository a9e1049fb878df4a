package com.zalravia.profile.settings

import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.profile.ProfileApp
import com.zalravia.core.data.model.InfoItem
import com.zalravia.profile.awaitMain
import com.zalravia.profile.settle
import com.zalravia.profile.settings.language.EditLanguageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.Country

/** The settings jobs through their view models as the screens call them, on the app's repositories and realm. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @After
    fun stopApp() = stopKoin()

    private val realm = AppRealmRule()
    private val server = StubBackendRule()
    private val app = ProfileApp(realm, server)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(realm).around(server)

    @Test
    fun languageListsTheAppLanguagesAndAChoiceIsKept() {
        app.users.get()
        val viewModel = EditLanguageViewModel(app.analytics, app.identity, localeHelper = app.locale,
            subscriptionRepository = app.subscriptions, userRepository = app.userRepository)
        assertEquals(Country("de", "German"), viewModel.countriesFlow.value.first())
        assertEquals(5, viewModel.countriesFlow.value.size)

        viewModel.changeLanguage(app.context, "fr")
        // The FAQ of the new language is stored once the change has run through.
        awaitMain { realm.source.getRealm().query(InfoItem::class, "TRUEPREDICATE").find().isNotEmpty() }
        assertEquals("fr", app.locale.getLanguage())
        settle()
    }
}
