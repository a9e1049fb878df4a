package com.zalravia.profile.settings

import com.zalravia.app.zalravia.repository.awaitMainOrFail
import android.os.Looper
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.InfoItem
import com.zalravia.profile.settings.language.EditLanguageViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import unnamed.Country

/** The settings jobs through their view models as the screens call them, on the app's repositories and realm. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun languageListsTheAppLanguagesAndAChoiceIsKept() {
        app.users.get()
        val viewModel = EditLanguageViewModel(app.analytics, app.identity, localeHelper = app.locale,
            subscriptionRepository = app.subscriptionRepository, userRepository = app.userRepository)
        assertEquals(Country("de", "German"), viewModel.countriesFlow.value.first())
        assertEquals(5, viewModel.countriesFlow.value.size)

        viewModel.changeLanguage(app.context, "fr")
        // The FAQ of the new language is stored once the change has run through.
        awaitMainOrFail { app.realm.source.getRealm().query(InfoItem::class, "TRUEPREDICATE").find().isNotEmpty() }
        assertEquals("fr", app.locale.getLanguage())
        settle()
    }
}

/** Lets the view model's calls that run after its last state (tracking, profile sync) end before the rules close the realm. */
private fun settle() {
    val end = System.currentTimeMillis() + 500
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
