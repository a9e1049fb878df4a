package com.zalravia.discovery

import android.os.Looper
import com.zalravia.discovery.adapter.model.BaseDiscoveryItemUI
import com.zalravia.network.webservice.StubBackendRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserDatabaseProvider

/** The discovery tab: its view model from MyApp's modules, fed by the stub backend's discovery screen. */
@RunWith(RobolectricTestRunner::class)
class DiscoveryTabTest {

    @After
    fun stopApp() = stopKoin()

    @get:Rule
    val server = StubBackendRule()

    private fun DiscoveryViewModel.awaitData(): DiscoveryUiState.Data {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            (discoveryItemsState.value as? DiscoveryUiState.Data)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no discovery items")
    }

    @Test
    fun theTabShowsTheBackendsListsLockedForAnUnpaidUser() {
        val koin = GlobalContext.get()
        koin.get<UserDatabaseProvider>().get()
        val viewModel = koin.get<DiscoveryViewModel>()

        viewModel.selectDiet(null, emptyList())
        val items = viewModel.awaitData().list!!

        // The disclaimer first, the first list as big cards, the fridge-finds banner, the other
        // lists as rows, and the unlock banner last.
        assertEquals(BaseDiscoveryItemUI.Disclaimer, items.first())
        val featured = items[1] as BaseDiscoveryItemUI.BigRecipe
        assertEquals("Dinner in 25 minutes", featured.title)
        assertEquals(listOf("r1", "r3", "r5"), featured.recipes.map { it.recipe.id })
        assertTrue(featured.recipes.all { it.showLock })
        assertEquals(BaseDiscoveryItemUI.BannerItem(BaseDiscoveryItemUI.Banner.FRIDGE), items[2])
        val rows = items.filterIsInstance<BaseDiscoveryItemUI.Recipes>()
        assertEquals(listOf("cosy", "latest", "top", "free", "recommended"), rows.map { it.id })
        assertFalse(rows.single { it.id == "free" }.recipes.any { it.showLock })
        assertEquals(BaseDiscoveryItemUI.BannerItem(BaseDiscoveryItemUI.Banner.LOCKED_PREMIUM), items.last())

        // Once the disclaimer was shown it leaves the list.
        viewModel.discoveryItemsState.value = null
        viewModel.updateDisclaimerShown(items)
        assertFalse(viewModel.awaitData().list!!.contains(BaseDiscoveryItemUI.Disclaimer))
    }
}
