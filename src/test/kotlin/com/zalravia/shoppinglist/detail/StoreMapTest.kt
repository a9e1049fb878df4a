package com.zalravia.shoppinglist.detail

import com.zalravia.app.zalravia.repository.awaitMain
import com.zalravia.app.zalravia.repository.awaitMainOrFail
import com.zalravia.app.zalravia.repository.layOut
import android.Manifest
import android.location.Location
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.maps.SupportMapFragment
import com.zalravia.app.zalravia.R
import com.zalravia.app.zalravia.activities.MapsActivity
import com.zalravia.app.zalravia.activities.navigation.NavigationActivity
import com.zalravia.app.zalravia.repository.AppRepositories
import com.zalravia.core.data.model.Retailer
import com.zalravia.shoppinglist.list.ShoppingListFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.RetailerRepository

/**
 * A shopping list's stores on the map: with a retailer's tab picked on the detail, the store row (its
 * listener's onMapsClick; the row itself shows only with Play services) opens MapsActivity for that
 * retailer, which shows the stub backend's stores of the retailer as markers, and a marker's info
 * window the store.
 */
@RunWith(RobolectricTestRunner::class)
class StoreMapTest {

    @After
    fun stopApp() = stopKoin()

    private val app = AppRepositories()

    @get:Rule
    val rules: RuleChain = app.rules

    @Test
    fun aListsStoresOpenOnTheMap() {
        runBlocking {
            val user = app.users.get()
            app.shoppingListRepository.createShoppingList("Week")
            // Two retailers of the user's country, located next to the biomarkt's store (a location the
            // app keeps at start with the location permission): the detail shows a tab for each and
            // selects the biomarkt as the closest.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            app.realm.source.getRealm().writeBlocking {
                listOf("grocer", "biomarkt").forEach { copyToRealm(Retailer().apply { id = it; name = it; country = user.country }) }
            }
            GlobalContext.get().get<RetailerRepository>().findClosestStores(Location("").apply { latitude = 52.538; longitude = 13.409 }, null)
        }
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        activity.binding.navigation.selectedItemId = R.id.shoppingListFragment
        var list: ShoppingListFragment? = null
        awaitMain { list = host.childFragmentManager.fragments.filterIsInstance<ShoppingListFragment>().firstOrNull(); (list?.binding?.recyclerView?.adapter?.itemCount ?: 0) > 0 }
        val rows = list!!.binding.recyclerView
        rows.layOut()
        rows.getChildAt(0).findViewById<View>(R.id.clItem)!!.performClick()
        var detail: ShoppingListDetailFragment? = null
        awaitMain { detail = host.childFragmentManager.fragments.filterIsInstance<ShoppingListDetailFragment>().firstOrNull(); detail?.view != null }
        // Building the tabs selects the closest retailer; the pick below comes after it.
        awaitMainOrFail { detail!!.viewModel.isSelectedRetailer("biomarkt") }

        // The grocer's tab picked, then the store row.
        detail!!.onTabClick(0, "grocer")
        detail!!.onMapsClick()

        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MapsActivity::class.java.name, started.component?.className)
        val maps = Robolectric.buildActivity(MapsActivity::class.java, started).setup().get()
        val map = (maps.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
        awaitMain { (map.standInMap?.shownMarkers()?.size ?: 0) >= 2 }

        // The grocer's two stores of the backend, each marker carrying its store's uuid.
        val markers = map.standInMap!!.shownMarkers()
        assertEquals(setOf("st1", "st2"), markers.map { it.snippet }.toSet())
        val window = map.standInMap!!.showInfoWindow(markers.first { it.snippet == "st1" })!!
        assertEquals("Grocer Mitte", window.findViewById<TextView>(R.id.tvStoreTitle)!!.text.toString())
        assertEquals("Invalidenstr. 1, 10115 Berlin", window.findViewById<TextView>(R.id.tvStoreAddress)!!.text.toString())
    }
}
