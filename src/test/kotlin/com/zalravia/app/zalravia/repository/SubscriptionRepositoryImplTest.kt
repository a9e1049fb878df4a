package com.zalravia.app.zalravia.repository

import com.revenuecat.purchases.Purchases
import com.zalravia.network.webservice.mealplanner.main.WebserviceMealPlanner
import com.zalravia.network.webservice.recipes.WebserviceRecipeImpl
import com.zalravia.tracking.model.SubscriptionLevel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.SubscriptionTypeMapper

/**
 * Subscription state through SubscriptionRepositoryImpl on the RevenueCat stand-in: unpaid by
 * default, paid only after the test's own setActiveEntitlements call.
 */
@RunWith(RobolectricTestRunner::class)
class SubscriptionRepositoryImplTest {

    /** AppRepositories sets billing back to unpaid after each test. */
    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    /**
     * A getter, so every use goes through the harness's lazy property and reaches the same
     * instance.
     */
    private val repository get() = app.subscriptionRepository

    /**
     * Maps the first entitlement of the first emission to a level. An empty or missing list passes
     * null, which a free user expects to map to FREE.
     */
    private suspend fun level() = SubscriptionTypeMapper.mapToLevel(repository.fetchEntitlements().first()?.firstOrNull(), null)

    @Test
    fun anUnpaidUserStaysFreeAndTheMealPlannerStaysLocked() = runBlocking {
        app.signUp("ada@mail.example", "secret1")

        repository.refreshSubscription()

        assertEquals(SubscriptionLevel.FREE, level())
        assertFalse(repository.hasAnyAccess())
        assertTrue(repository.observeEntitlements().value.isEmpty())
        val mealPlanner = WebserviceMealPlanner(repository, app.users, WebserviceRecipeImpl(app.users))
        assertNull(mealPlanner.getMealPlannerEntries("2026-12-14", "2026-12-20"))
    }

    @Test
    fun boughtEntitlementsGiveAccessAndThePremiumLevel() = runBlocking {
        app.signUp("ada@mail.example", "secret1")
        // Entitlements are set after sign-up and before the refresh that reads them.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner"))

        repository.refreshSubscription()

        // The "mealplanner" entitlement alone maps to PREMIUM and unlocks the meal planner, but
        // not full access.
        assertEquals(SubscriptionLevel.PREMIUM, level())
        assertTrue(repository.hasMealplanner())
        assertFalse("ai is not bought, so no full access", repository.hasFullAccess())
    }

    @Test
    fun aLoggedOutUserHasNoEntitlementsEvenWhenTheStoreReportsThem() = runBlocking {
        // No sign-up here: the store reports both entitlements, yet a logged-out user gets no
        // access.
        Purchases.sharedInstance.setActiveEntitlements(listOf("mealplanner", "ai"))

        repository.refreshSubscription()

        assertFalse(repository.hasAnyAccess())
    }
}
