/*
 * Checks the rate-dialog and share-hint rules. The recipe-open count is advanced through
 * UserRepositoryImpl, and the flags are read from the User that getUser() returns. No sign-up is
 * needed, since each test works on the local user alone.
 */
package com.zalravia.app.zalravia.repository

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The recipe screens' dialog rules on the stored user, counted through UserRepositoryImpl. */
@RunWith(RobolectricTestRunner::class)
class RecipeDialogRulesTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun theRateDialogComesOnEveryTenthRecipeOpenUntilHidden() = runBlocking {
        // Nine opens leave the rate dialog hidden, and the tenth makes it show.
        repeat(9) { app.userRepository.incrementRecipeOpenCount() }
        assertFalse(app.userRepository.getUser().shouldShowRateDialog())
        app.userRepository.incrementRecipeOpenCount()
        assertTrue(app.userRepository.getUser().shouldShowRateDialog())
        app.userRepository.updateRateDialogShown(2) // "later"
        assertTrue(app.userRepository.getUser().shouldShowRateDialog())
        app.userRepository.updateRateDialogShown(1) // hidden for good
        assertFalse(app.userRepository.getUser().shouldShowRateDialog())
    }

    @Test
    fun theShareHintComesOnTheSixteenthOpenNotAtZero() = runBlocking {
        // With no opens yet the hint stays hidden. After 16 it shows, and
        // updateShareDialogShown(1) hides it again.
        assertFalse(app.userRepository.getUser().shouldShowShareHint())
        repeat(16) { app.userRepository.incrementRecipeOpenCount() }
        assertTrue(app.userRepository.getUser().shouldShowShareHint())
        app.userRepository.updateShareDialogShown(1)
        assertFalse(app.userRepository.getUser().shouldShowShareHint())
    }

    @Test
    fun sharesAndNewFavoritesAreStoredAsRateDialogTriggers() = runBlocking {
        // A share count of 2 plus one new favorite gives 2 + 1 = 3 triggers. The total is read
        // straight from the stored user, not through the repository.
        app.userRepository.increaseShareCount(2)
        app.userRepository.onFavoriteAdded()
        assertEquals(3, app.users.get().rateDialogTriggerCount)
    }
}
