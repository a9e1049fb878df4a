/*
 * Builds OnboardingViewModel by hand from the parts of AppRepositories, a fresh
 * NavigationController and a DeepLinkRepositoryImpl over the app's preferences. Each test then
 * calls finishOnboarding or getPersonalizedText and checks the outcome. Navigation commands pass
 * through navigationFlow, and a coroutine started with the test object copies them into commands;
 * screens runs the main looper until enough Navigate commands have arrived. A destination that is
 * not a navigation command, such as the guest pass, comes out of getDestinationFlow instead.
 * Failures on other threads are gathered in crashes and rethrown after the test.
 */
package com.zalravia.onboarding

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.R
import com.zalravia.core.ui.R as UiR
import com.zalravia.core.config.RemoteConfig
import com.zalravia.core.data.model.FoodPreference
import com.zalravia.core.data.model.deeplink.DeferredDeepLinkPayload
import com.zalravia.core.presentation.NavigationController
import com.zalravia.core.presentation.NavigationController.Command
import com.zalravia.core.repository.DeepLinkRepositoryImpl
import com.zalravia.core.ui.helper.DeepLinkAction
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding's view model on the app's repositories (stub backend, RevenueCat stand-in answering
 * unpaid): where finishing the onboarding leads, and the personalised text of its last step.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {

    /** A failure on another thread fails the test here instead of ending the test JVM (Mixpanel's handler exits). */
    private val crashes = CopyOnWriteArrayList<Throwable>()

    /**
     * Installed before each test so that an exception thrown on a background thread, for example
     * in the collector, is recorded in crashes instead of going to the handler set before.
     */
    @Before
    fun catchCrashes() = Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }

    @After
    fun stopApp() {
        stopKoin()
        // Rethrows only the first recorded failure, with that failure as the cause, so a test that
        // otherwise passed fails here.
        crashes.firstOrNull()?.let { throw AssertionError("failed on another thread", it) }
    }

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    private val navigation = NavigationController()
    /**
     * Lazy, so the repository is built when a test first uses it, which is inside the rule chain,
     * and not while the test object is being constructed.
     */
    private val deepLinks by lazy { DeepLinkRepositoryImpl(app.preferences) }

    /**
     * Each call makes a new view model on the same navigation controller and repositories, so a
     * second call within one test adds its commands to the same list.
     */
    private fun viewModel() = OnboardingViewModel(
        analytics = app.analytics,
        analyticsState = app.identity,
        deepLinkRepository = deepLinks,
        favoriteRepository = app.favoriteRepository,
        localeHelper = app.locale,
        navigationController = navigation,
        recipeRepository = app.recipeRepository,
        remoteConfig = RemoteConfig(),
        sharedPreferences = app.preferences,
        subscriptionRepository = app.subscriptionRepository,
        tracking = app.tracking,
        userRepository = app.userRepository
    )

    private val commands = CopyOnWriteArrayList<Command>()
    /**
     * Started on an IO thread when the test object is constructed, and it runs until
     * stopCollecting cancels it. The list is copy-on-write because it is written here and read
     * from the test thread.
     */
    private val collector = CoroutineScope(Dispatchers.IO).launch { navigation.navigationFlow.collect { commands.add(it) } }

    @After
    fun stopCollecting() = collector.cancel()

    /** The screens the view model navigated to, after running the main looper until [count] arrived. */
    private fun screens(count: Int): List<Command.Navigate> {
        awaitMain(clockStepMs = 100) { commands.filterIsInstance<Command.Navigate>().size >= count }
        // Returns every Navigate command received so far, which may be more than count.
        return commands.filterIsInstance<Command.Navigate>()
    }

    @Test
    fun aGuestFinishingTheOnboardingIsOfferedTheGuestPass() {
        app.users.get()
        val viewModel = viewModel()
        viewModel.finishOnboarding()
        // The guest pass is not a navigation command but a value on the destination flow, so the
        // wait is on that value.
        awaitMain(clockStepMs = 100) { viewModel.getDestinationFlow().value != null }

        assertEquals(OnboardingDestination.GuestPass, viewModel.getDestinationFlow().value)
        // Finishing also stores true under ONBOARDING_FINISHED in the same preferences.
        assertTrue(app.preferences.getBoolean("ONBOARDING_FINISHED", false))
    }

    @Test
    fun aSignedInUserWithoutSubscriptionGetsThePaywallAndASubscriberTheMainScreen() {
        runBlocking { app.signUp("onboarding@example.com", "secret1") }
        viewModel().finishOnboarding()
        // single() also checks that this user was navigated to no other screen.
        val paywall = screens(1).single()
        assertEquals(R.id.paywallFragment, paywall.destinationId)
        // Without a deep link, the paywall opens with its DEFAULT argument.
        assertEquals("DEFAULT", paywall.args!!.getString("paywall"))

        // Granting the mealplanner entitlement makes the next finish take the subscriber path.
        app.subscriptionRepository.updateEntitlements(listOf("mealplanner"))
        viewModel().finishOnboarding()
        // Three Navigate commands arrive in all: the earlier paywall, which is dropped here, then
        // two to the tab screen from the subscriber's finish.
        assertEquals(listOf(R.id.flipperTabFragment, R.id.flipperTabFragment), screens(3).drop(1).map { it.destinationId })
    }

    @Test
    fun aDeferredPaywallLinkOpensItsPaywallOnceEvenForAGuest() {
        app.users.get()
        // A deferred open-paywall link that carries a product identifier, stored before the
        // onboarding finishes.
        deepLinks.saveDeferredPayload(
            DeferredDeepLinkPayload(DeepLinkAction.OPEN_PAYWALL.value, "com.zalravia.ZalraVia.mealplan.yearly.3MonthTrial")
        )
        val viewModel = viewModel()
        viewModel.finishOnboarding()
        val paywall = screens(1).single()

        // The link's paywall opens through paywallNavigationFragment with the LAVITA argument, not
        // with the DEFAULT argument of the plain finish.
        assertEquals(R.id.paywallNavigationFragment, paywall.destinationId)
        assertEquals("LAVITA", paywall.args!!.getString("paywall"))
        // Once used, the payload is cleared to an empty string, so it is not opened a second time.
        assertEquals("", deepLinks.getDeferredPayload().value)
        // Nothing is published on the destination flow, so the guest pass is not offered while the
        // link's paywall shows.
        assertNull(viewModel.getDestinationFlow().value)
    }

    @Test
    fun theLastStepNamesTheDietAndTheFirstDislike() {
        app.users.get()
        val viewModel = viewModel()
        // With no dislikes stored yet, the second bullet uses the no-dislike text.
        assertEquals(UiR.string.onboarding_finish_bulletpoint2_no_dislike, viewModel.getPersonalizedText().bullet2.first)

        val mushrooms = FoodPreference().apply { title = "Mushrooms"; tag = "it:mushrooms"; type = "ingredients" }
        val olives = FoodPreference().apply { title = "Olives"; tag = "it:olives"; type = "ingredients" }
        // Dislikes are written straight into the repository's flow. Mushrooms comes first, so it
        // is the dislike the text names.
        app.userRepository.getFoodPreferencesFlow().value = listOf(mushrooms, olives)
        val vegan = FoodPreference().apply { title = "Vegan"; tag = "rt:diet_vegan"; type = "diets" }
        // The diet is set through tryEmit on the preference state, and the next
        // getPersonalizedText call picks it up.
        app.userRepository.getFoodPreferenceState().tryEmit(vegan)

        val text = viewModel.getPersonalizedText()
        // Each bullet pairs a string resource id with its argument. The diet's title arrives
        // lowercased, so Vegan becomes vegan.
        assertEquals(UiR.string.onboarding_finish_bulletpoint1_not_omnivore to "vegan", text.bullet1)
        // Only the first dislike is named, in lowercase: Mushrooms becomes mushrooms, and Olives
        // is left out.
        assertEquals(UiR.string.onboarding_finish_bulletpoint2_dislike to "mushrooms", text.bullet2)
    }
}
