/*
 * Checks that WebserviceCampaigns.voteSurvey and WebserviceRecipeImpl's daily feed agree on the
 * stub backend. A vote is read back through getDiscoveryRecipes, whose result carries survey s1
 * next to its recipes.
 */
package com.zalravia.network.webservice.campaign

import com.zalravia.network.webservice.StubBackendRule
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.AppRealmRule
import unnamed.DailyRecipesResult
import unnamed.RealmUserRepository

/** A survey vote through WebserviceCampaigns, read back in the daily feed. */
@RunWith(RobolectricTestRunner::class)
class WebserviceCampaignsTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val realm = AppRealmRule()

    @get:Rule
    val server = StubBackendRule()

    private val users by lazy { RealmUserRepository(realm.source) }

    @Test
    fun aVoteIsCountedOnceAndShownAsTheUsersChoice() = runBlocking {
        server.logIn(users, "voter@example.com")
        val campaigns = WebserviceCampaigns(users)
        // Fetches the feed afresh on each call, so before and after show what the server holds at
        // that moment.
        suspend fun survey() = (WebserviceRecipeImpl(users).getDiscoveryRecipes("DE", "none", false, false, false) as DailyRecipesResult.Success)
            .surveys.single { it.id == "s1" }

        val before = survey().answers.single { it.id == "s1a1" }.count
        campaigns.voteSurvey("s1", "s1a1")
        // The second, identical vote is the duplicate case: the count checked below may rise by
        // one only.
        campaigns.voteSurvey("s1", "s1a1")

        val after = survey()
        assertEquals(true, after.voted)
        assertEquals(before + 1, after.answers.single { it.id == "s1a1" }.count)
        // Only the voted answer is flagged choosen, and the others stay unflagged.
        assertEquals(listOf("s1a1"), after.answers.filter { it.choosen }.map { it.id })
    }
}
